package unnamed;

import com.meldelin.heroes.components.Animated;

/**
 * Hands every Animated entity with a position whose checked x maps to a negative view x to
 * this.t().c.
 */
public class CullingSystem2 extends com.badlogic.ashley.core.g {

    private FamilyHandle<com.badlogic.ashley.core.e> entities;

    private com.badlogic.gdx.graphics.h camera;

    @Override
    public void a(com.badlogic.ashley.core.d engine) {
        super.a(engine);

        this.entities = engine.a(com.badlogic.ashley.core.h.a(Animated.class, PositionComponent.class).a());
    }

    @Override
    public void e(float delta) {

        // Without a camera nothing is culled.
        if (camera == null)
            return;

        // Walks from the last index down to zero.
        for (int i = entities.size() - 1; i >= 0; i--) {
            final com.badlogic.ashley.core.e entity = entities.get(i);

            final PositionComponent positionComponent = ComponentMappers.positionMapper.a(entity);

            float entitySize = EntitySizes.getHeight(entity);


            // Example: x 5, height 2, offset.x 0.5 gives 6. Only x is tested, never y.
            float checkedX = positionComponent.position.x + entitySize * positionComponent.offset.x;

            boolean cullX = ViewCulling.toViewX(camera, checkedX) < 0;

            if (cullX) {
                this.t().c(entity);
            }

        }

    }

    public void setCamera(com.badlogic.gdx.graphics.h camera) {
        this.camera = camera;
    }
}
