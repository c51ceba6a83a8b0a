/*
 * Under a lock on the StateWatcherTask class object, runs the hero-death handler and a debug trace
 * only when the current app state's class is exactly GameplayState2, so subclasses do not match.
 */
package unnamed;

import com.meldelin.heroes.state.GameplayState2;

import my.altenor.App;

public class StateCheckTask extends EngineTask {

    public StateCheckTask(com.badlogic.ashley.core.Engine engine) {
        super(engine);
    }

    @Override
    public void run() {
        synchronized (StateWatcherTask.class) {
            if (App.getInstance().getStateManager().getCurrentState().getClass() == GameplayState2.class) {
                HeroDeathHandler.onHeroDeath(engine);
                DebugTrace.logIfEnabled(500);
            }
        }
    }
}
