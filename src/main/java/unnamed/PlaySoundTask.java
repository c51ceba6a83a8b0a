package unnamed;

import com.badlogic.gdx.audio.Sound;

/**
 * Plays a sound once when run (posted to the render thread).
 */
public class PlaySoundTask implements Runnable {
    private final Sound sound;

    public PlaySoundTask(Sound sound) {
        this.sound = sound;
    }

    @Override
    public void run() {
        sound.play();
    }
}
