/*
 * Ashley system that, on each update, calls TransformUtil.applyTransform for every entity with a
 * ModelHolder that is not frozen, passing the entity's PositionComponent and the frame delta. The
 * entity list is taken from the engine in addedToEngine, which must run first.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;

public class MotionSystem extends EntitySystem {

    protected ImmutableArray<Entity> entities;
    protected ComponentMapper<ModelHolder> movementMapper = ComponentMapper.getFor(ModelHolder.class);
    /**
     * movementMapper reads ModelHolder and bodyMapper reads PositionComponent.
     */
    protected ComponentMapper<PositionComponent> bodyMapper = ComponentMapper.getFor(PositionComponent.class);

    @Override
    public void addedToEngine(Engine engine) {
               entities = engine.getEntitiesFor(Family.all(ModelHolder.class).get());
    }

    @Override
    public void update(float deltaTime) {
           for (int i = entities.size() - 1; i >= 0; --i) {
            Entity entity = entities.get(i);

            ModelHolder bodyComponent = movementMapper.get(entity);

            // Frozen entities are skipped entirely, so their position is not touched this frame.
            if (!bodyComponent.frozen) {
                // The family requires only ModelHolder, so the PositionComponent is looked up
                // separately for each entity here.
                final PositionComponent positionComponent = bodyMapper.get(entity);
                TransformUtil.applyTransform(bodyComponent, positionComponent, deltaTime);
            }
        }
    }
}
