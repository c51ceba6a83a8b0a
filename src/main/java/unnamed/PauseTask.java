/*
 * Timer task that pauses the given GameplayState2 when the timer fires it.
 */
package unnamed;

import com.badlogic.gdx.utils.Timer;
import com.meldelin.heroes.state.GameplayState2;

public class PauseTask extends Timer.Task {
	private GameplayState2 state;

	public PauseTask(GameplayState2 state){
		this.state = state;
	}

	@Override
	public void run() {
		state.setPaused(true);
	}
}
