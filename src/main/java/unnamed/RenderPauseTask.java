/*
 * Runnable that shows the pause through PauseManager for the stored engine, then turns on debug
 * mode of that engine's RenderSystem.
 */
package unnamed;

import com.badlogic.ashley.core.PooledEngine;
import com.meldelin.snakenimm2.factories.PauseManager;
import com.meldelin.snakenimm2.systems.RenderSystem;

public class RenderPauseTask implements Runnable {

    public PooledEngine engine;

    public RenderPauseTask(PooledEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        PauseManager.showPause(engine);

        engine.getSystem(RenderSystem.class).setDebugMode(true);
    }
}
