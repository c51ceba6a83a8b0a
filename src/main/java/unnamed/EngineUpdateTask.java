package unnamed;

import com.badlogic.ashley.core.PooledEngine;

/**
 * Starts the super fly for the given engine.
 */
public class EngineUpdateTask implements Runnable {

    private PooledEngine engine;

    /**
     * Only stores the engine. Super fly starts when run is called.
     */
    public EngineUpdateTask(PooledEngine engine) {
        this.engine = engine;
    }

    @Override
    public void run() {
        FlightControl.startSuperFly(engine);
    }

}
