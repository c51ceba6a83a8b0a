package unnamed;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.utils.ImmutableArray;

/**
 * Calls processEntity once per entity of the family on every update. The list is fetched in addedToEngine and
 * set to null in removedFromEngine, so update must only run between the two.
 */
public abstract class FamilyIteratingSystem extends EntitySystem {
    private ImmutableArray<Entity> entities;
    private Family family;

    @Override
    public void addedToEngine(Engine engine) {
        entities = engine.getEntitiesFor(family);
    }

    @Override
    public void removedFromEngine(Engine engine) {
        entities = null;
    }

    @Override
    public void update(float dt) {
        for (int i = 0; i < entities.size(); ++i) {
            Entity e = entities.get(i);

            processEntity(e, dt);
        }
    }

    public FamilyIteratingSystem(Family family) {
        // The priority defaults to 0.
        this(family, 0);
    }

    public FamilyIteratingSystem(Family family, int priority) {
        super(priority);
        this.family = family;
    }

    protected abstract void processEntity(Entity entity, float deltaTime);
}
