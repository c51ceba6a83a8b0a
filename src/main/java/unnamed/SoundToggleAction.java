package unnamed;

import com.meldelin.snakenimm2.AnalyticsEvents;
import com.meldelin.snakenimm2.effects.MusicLoops;

import my.altenor.SoundManager;

/**
 * Switches sound on or off (saved by SoundManager). Music stops when sound goes off and the
 * gameplay loop starts again when it comes back on.
 */
public class SoundToggleAction implements Runnable {

    @Override
    public void run() {
        SoundManager.setSoundOn(!SoundManager.isSoundOn());
        if (SoundManager.isSoundOn()) {
            AnalyticsEvents.logSoundOn();
            MusicLoops.playGameLoop();
        } else {
            AnalyticsEvents.logSoundOff();
            MusicManager.stopMusic();
        }
    }
}
