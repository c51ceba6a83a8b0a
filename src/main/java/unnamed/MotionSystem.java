package unnamed;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;

/**
 * Moves each body's position by its transform every update, skipping frozen bodies.
 */
public class MotionSystem extends EntitySystem {

    protected FamilyHandle<Entity> entities;
    protected ComponentMapper<BodyComponent> movementMapper = ComponentMapper.getFor(BodyComponent.class);
    /**
     * movementMapper reads BodyComponent and bodyMapper reads PositionComponent.
     */
    protected ComponentMapper<PositionComponent> bodyMapper = ComponentMapper.getFor(PositionComponent.class);

    @Override
    public void a(Engine engine) {
               entities = engine.getEntitiesFor(Family.a(BodyComponent.class).a());
    }

    @Override
    public void update(float deltaTime) {
           for (int i = entities.size() - 1; i >= 0; --i) {
            Entity entity = entities.get(i);

            BodyComponent bodyComponent = movementMapper.a(entity);

            // Frozen bodies keep their position and are never passed to applyTransform.
            if (!bodyComponent.frozen) {
                final PositionComponent positionComponent = bodyMapper.a(entity);
                TransformUtil.applyTransform(bodyComponent, positionComponent, deltaTime);
            }
        }
    }
}
