/*
 * When run, switches the app's state manager to MenuState through the App singleton.
 */
package unnamed;

import com.meldelin.snakenimm2.states.MenuState;

import my.altenor.App;

public class GoToMenuRunnable implements Runnable {
    @Override
    public void run() {
        App.getInstance().getStateManager().setState(MenuState.class);
    }
}
