package unnamed;

import com.badlogic.ashley.core.j;
import com.meldelin.snakenimm2.factories.PauseManager;
import com.meldelin.snakenimm2.systems.RenderSystem;

public class RenderPauseTask implements Runnable {

    public j engine;

    public RenderPauseTask(j engine) {
        this.engine = engine;
    }

    /**
     * Shows the pause first, then turns on debug mode in RenderSystem.
     */
    @Override
    public void run() {
        PauseManager.showPause(engine);

        engine.b(RenderSystem.class).setDebugMode(true);
    }
}
