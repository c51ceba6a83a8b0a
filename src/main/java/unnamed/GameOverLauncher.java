/*
 * Plays the crash game-over sound, asks the state manager to switch to GameOverState with a delay
 * of 1f, and clears the input processor so no handler receives input.
 */
package unnamed;

import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.states.GameOverState;

import my.altenor.App;

public class GameOverLauncher {

    public static void showGameOver() {
        HappiesAssets.SoundAssets.crashGameoverSound.play();
        App.getInstance().getStateManager().setStateDelayed(GameOverState.class, 1f);
        com.badlogic.gdx.Gdx.input.setInputProcessor((com.badlogic.gdx.InputProcessor) null);
    }

}
