/*
 * Subscribes to entities with both ObstacleHolder and ModelHolder and frees their model into
 * ModelLoader2's pool as they leave the engine. It does no per-frame work.
 */
package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntityListener;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.meldelin.heroes.components.ObstacleHolder;

/**
 * Gives the model of each removed obstacle back to its pool.
 */
public class ObstacleSystem extends EntitySystem implements EntityListener {
    private Family family;

    @Override
    public void addedToEngine(Engine engine) {
        family = Family.all(ObstacleHolder.class, ModelHolder.class).get();
        engine.addEntityListener(family, this);
    }

    @Override
    public void removedFromEngine(Engine engine) {
        // Dropping the listener stops a detached system from freeing models.
        engine.removeEntityListener(this);
    }

    @Override
    public void entityAdded(Entity entity) {
    }

    @Override
    public void entityRemoved(Entity entity) {
        ModelHolder holder = ComponentMappers.modelMapper.get(entity);
        if (holder != null && holder.model != null) {
            ModelLoader2.free(holder.model);
            // Cleared so the pooled component cannot reach a model that may be handed out again.
            holder.model = null;
        }
    }
}
