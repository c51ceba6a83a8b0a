/*
 * Switches the app's state manager to GamePlayState when run.
 */
package unnamed;

import com.meldelin.snakenimm2.states.GamePlayState;

import my.altenor.App;

public class OpenGamePlayAction implements Runnable {
		
	@Override
	public void run() {
		App.getInstance().getStateManager().setState(GamePlayState.class);
	}	
}
