package unnamed;

import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.states.GameOverState;

import my.altenor.App;

public class GameOverLauncher {

    /**
     * Plays the crash sound first, then switches to GameOverState.
     */
    public static void showGameOver() {
        HappiesAssets.sounds.crashGameoverSound.b();
        App.getInstance().getStateManager().changeState(GameOverState.class, 1f);
        com.badlogic.gdx.d.d.a((com.badlogic.gdx.g) null);
    }

}
