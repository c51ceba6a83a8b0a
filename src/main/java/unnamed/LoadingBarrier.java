package unnamed;

import com.meldelin.heroes.state.GameplayState2;
import com.meldelin.heroes.state.HeroChoiceState;

import my.altenor.App;

/**
 * Two-party gate between the player's OK and the generated map: whichever arrives second starts
 * the gameplay.
 */
public class LoadingBarrier {
	private int arrived;
	private boolean pressed;

	/**
	 * OK pressed on the hero choice: shows the loading text and starts the map generation, then
	 * arrives once.
	 */
	public void proceed(HeroChoiceState state) {
		synchronized (this) {
			if (pressed) return;
			pressed = true;
		}
		if (!state.loaded) {
			// "txt_loading" shows until the map is ready.
			state.renderer.loading = true;
			state.setupInput();
		}
		if (arrive()) {
			App.getInstance().getStateManager().setState(GameplayState2.class);
		}
	}

	/**
	 * True for the second party to arrive.
	 */
	public synchronized boolean arrive() {
		return ++arrived == 2;
	}
}
