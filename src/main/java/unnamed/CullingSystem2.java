/*
 * Removes Animated entities that have a PositionComponent once their checked x falls left of the
 * camera view. Nothing happens until setCamera supplies a camera.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.meldelin.heroes.components.Animated;

/**
 * Hands every Animated entity with a position whose checked x maps to a negative view x to
 * this.getEngine().removeEntity.
 */
public class CullingSystem2 extends com.badlogic.ashley.core.EntitySystem {

    private ImmutableArray<com.badlogic.ashley.core.Entity> entities;

    private com.badlogic.gdx.graphics.OrthographicCamera camera;

    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        super.addedToEngine(engine);

        // The family needs both components, so positionMapper.get finds one for every entity in
        // the loop.
        this.entities = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Animated.class, PositionComponent.class).get());
    }

    @Override
    public void update(float delta) {

        if (camera == null)
            return;

        // Walks from the end, so a removal that shrinks entities at once does not shift indices
        // still to be visited.
        for (int i = entities.size() - 1; i >= 0; i--) {
            final com.badlogic.ashley.core.Entity entity = entities.get(i);

            final PositionComponent positionComponent = ComponentMappers.positionMapper.get(entity);

            float entitySize = EntitySizes.getHeight(entity);


            // The entity's height, not its width, scales offset.x: x 100, height 40 and offset.x
            // -0.5 give 80.
            float checkedX = positionComponent.position.x + entitySize * positionComponent.offset.x;

            boolean cullX = ViewCulling.toViewX(camera, checkedX) < 0;

            if (cullX) {
                this.getEngine().removeEntity(entity);
            }

        }

    }

    public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        this.camera = camera;
    }
}
