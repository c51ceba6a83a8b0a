/*
 * Engine task that, when the app's current state is exactly GameplayState2, calls
 * HeroDeathHandler.onHeroDeath on the engine and then DebugTrace.logIfEnabled(500). The lock on
 * the class object keeps two runs from overlapping.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;
import com.meldelin.heroes.state.GameplayState2;
import my.altenor.App;

public class StateWatcherTask extends EngineTask {
    public StateWatcherTask(Engine engine) {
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
