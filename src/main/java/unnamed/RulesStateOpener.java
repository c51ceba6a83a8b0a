/*
 * Runnable that, when run, switches the app's state manager to RulesState.
 */
package unnamed;

import com.meldelin.snakenimm2.states.RulesState;

import my.altenor.App;

public class RulesStateOpener implements Runnable {
	@Override
	public void run() {
		App.getInstance().getStateManager().setState(RulesState.class);

	}
}
