package unnamed;

import com.badlogic.ashley.core.Engine;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.state.GameOverState2;

import my.altenor.App;

/**
 * Ends the run: the score is checked against the stored high score, then the game-over screen
 * opens.
 */
public class HeroDeathHandler {

	public static void onHeroDeath(Engine engine) {
		ScoreTracker.updateHighscore(ScoreTracker.getScore());
		App.getInstance().getStateManager().setState(GameOverState2.class);
	}
}
