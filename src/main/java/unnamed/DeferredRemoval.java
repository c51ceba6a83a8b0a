package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;

/**
 * Keeps an engine and an entity so that engine.removeEntity(entity) can be run later from any Runnable queue.
 */
public class DeferredRemoval implements Runnable {

    private Engine engine;
    private Entity entity;

    public DeferredRemoval(Engine engine, Entity entity) {
        this.engine = engine;
        this.entity = entity;
    }

    @Override
    public void run() {
        engine.removeEntity(entity);
    }


}
