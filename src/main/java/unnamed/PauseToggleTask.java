package unnamed;

import com.meldelin.superpaczka.AnalyticsEvents;
import com.meldelin.superpaczka.Sounds;

import my.altenor.SoundManager;

public class PauseToggleTask implements Runnable {
    @Override
    public void run() {
        SoundManager.setSoundOn(!SoundManager.isSoundOn());

        // click.b() runs after the toggle, whichever state results.
        Sounds.click.b();

        // Music is started only if sound is now on and p() is false. Turning sound off pauses it.
        if (SoundManager.isSoundOn() && !Sounds.loopMusic.p()) {
            Sounds.loopMusic.b();
        } else if (!SoundManager.isSoundOn()) {
            Sounds.loopMusic.pause();
        }

        // Logs the new state, not the old one.
        if (SoundManager.isSoundOn()) {
            AnalyticsEvents.logSoundOn();
        } else {
            AnalyticsEvents.logSoundOff();
        }
    }
}
