package unnamed;

import com.meldelin.superpaczka.AnalyticsEvents;
import com.meldelin.superpaczka.GameAssets.Sounds;

import my.altenor.SoundManager;

public class PauseToggleTask implements Runnable {
    @Override
    public void run() {
        SoundManager.setSoundOn(!SoundManager.isSoundOn());

        // click.play() runs after the toggle, whichever state results.
        Sounds.click.play();

        // Music is started only if sound is now on and isPlaying() is false. Turning sound off pauses it.
        if (SoundManager.isSoundOn() && !Sounds.loopMusic.isPlaying()) {
            Sounds.loopMusic.play();
        } else if (!SoundManager.isSoundOn()) {
            Sounds.loopMusic.pause();
        }

        // Logs the new state, not the old one.
        if (SoundManager.isSoundOn()) {
            AnalyticsEvents.trackSoundOn();
        } else {
            AnalyticsEvents.trackSoundOff();
        }
    }
}
