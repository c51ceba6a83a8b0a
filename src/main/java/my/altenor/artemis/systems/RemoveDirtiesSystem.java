/*
 * On each update, deletes every entity that has a DirtyComponent, whatever other components it
 * has, so adding that component is enough to have the entity removed.
 */
package my.altenor.artemis.systems;

import com.artemis.Aspect;
import com.artemis.systems.IteratingSystem;

import my.altenor.artemis.components.DirtyComponent;

/**
 * Deletes every entity marked with a DirtyComponent.
 */
public class RemoveDirtiesSystem extends IteratingSystem {

    public RemoveDirtiesSystem() {
        super(Aspect.all(DirtyComponent.class));
    }

    @Override
    protected void process(int entityId) {
        world.delete(entityId);
    }
}
