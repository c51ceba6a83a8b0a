/*
 * Moves an orthographic camera after the first Killable entity. Each update, x eases toward the
 * target's position plus a viewport fraction and the extra offset, and y either snaps or eases
 * depending on the target's height. Nothing moves until setCamera has been called. getOffset hands
 * out the mutable extra offset that update adds on both axes.
 */
package unnamed;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.components.Hero2;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.Position;

public class CameraFollowSystem3 extends com.badlogic.ashley.core.EntitySystem {

    /**
     * Fractions of camera.viewportWidth and camera.viewportHeight added to a tracked position, e.g.
     * x 10 with viewportWidth 20 gives 10 + 20 * 0.35 = 17.
     */
    public static final Vector2 OFFSET = new Vector2(0.35f,0.41f);

    /**
     * Live family of Killable entities; getTarget takes its first member.
     */
    private ImmutableArray<com.badlogic.ashley.core.Entity> targets;

    private com.badlogic.ashley.core.Entity target;

    private com.badlogic.gdx.graphics.OrthographicCamera camera;
    private boolean manual;

    private boolean wasBehind;
    private Vector2 cameraTarget = new Vector2();
    private Vector2 offset = new Vector2(0,0);

    @Override
    public void addedToEngine(com.badlogic.ashley.core.Engine engine) {
        targets = engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Killable.class).get());
        engine.getEntitiesFor(com.badlogic.ashley.core.Family.all(Hero2.class).get());
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    @Override
    public void update(float delta) {
        final com.badlogic.ashley.core.Entity target = this.getTarget();
        if (target != null && camera != null) {
            final PositionComponent position = ComponentMappers.positionMapper.get(target);

            cameraTarget.x = this.offsetX(position.position.x);
            cameraTarget.y = this.offsetY(position.position.y);

            float cameraPositionX = camera.position.x;

            // x only follows forward. It moves while the camera is left of the target point, or,
            // when wasBehind is set, until it equals that point.
            boolean behind = cameraPositionX < cameraTarget.x + offset.x;
            boolean shouldUpdate = behind || this.wasBehind && cameraPositionX != cameraTarget.x + offset.x;

            // Alpha delta * 3 closes that share of the gap per frame, e.g. delta 1/60 moves 5% of
            // the way.
            if (shouldUpdate) camera.position.x = com.badlogic.gdx.math.MathUtils.lerp(camera.position.x, cameraTarget.x + offset.x, delta * 3);

            // Example: with viewport.y 1000 the bound is 720.
            final float bound = 0.72f * AbstractRenderer.viewport.y;

            // Above the bound the camera snaps vertically instead of easing
            if (!manual && position.position.y > bound) {
                // Example: viewport.y 1000, y 800 and offset.y 0 put the camera at about 800 - 220
                // = 580.
                if (camera.position.y != position.position.y + offset.y - AbstractRenderer.viewport.y * 0.22000003f)
                    camera.position.y = position.position.y + offset.y - AbstractRenderer.viewport.y * 0.22000003f;
            } else {
                // This branch reads the Position component, not PositionComponent. An entity
                // without it leaves camera y unchanged.
                Position trackedPosition = Mappers.positions.get(this.target);

                if (trackedPosition != null) {
                    cameraTarget.y = this.offsetY(trackedPosition.position.y);

                    if (camera.position.y != cameraTarget.y + offset.y) {
                        camera.position.y = com.badlogic.gdx.math.MathUtils.lerp(camera.position.y, cameraTarget.y + offset.y, delta * 3);
                    }
                }
            }
        }
    }

    public float offsetX(float position) {
        return position + this.camera.viewportWidth * OFFSET.x;
    }

    public float offsetY(float position) {
        return position + this.camera.viewportHeight * OFFSET.y;
    }

    public com.badlogic.ashley.core.Entity getTarget() {
        // The first call with a non-empty family caches targets.first(), and later calls return
        // that cached entity even if the family changes. With an empty family and nothing cached
        // it returns null.
        return (target == null) ? (target = (targets.size() > 0 ? targets.first() : null)) : target;
    }

    public Vector2 getOffset() {
        return offset;
    }

    public void setCamera(com.badlogic.gdx.graphics.OrthographicCamera camera) {
        this.camera = camera;
    }
}
