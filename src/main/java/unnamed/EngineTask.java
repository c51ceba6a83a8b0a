package unnamed;

import com.badlogic.ashley.core.d;

/**
 * Runnable that keeps the engine given at construction for use in run().
 */
public abstract class EngineTask implements Runnable {
    protected d engine;

    public EngineTask(d engine) {
        this.engine = engine;
    }
}
