package unnamed;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

/**
 * Starts and stops the happies game loop through MusicManager.
 */
public class MusicController {

    public static void startMusic() {
        MusicManager.playLoop(ModuleIdent.HAPPIES);
    }

    public static void stopMusic() {
        MusicManager.stopMusicFor(ModuleIdent.HAPPIES);
    }
}
