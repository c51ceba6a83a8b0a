/*
 * Gives an entity's position minus an offset. For an entity with a physics body, that is the body
 * position minus half the size in the body's user data; e.g. body at (5,5) with size (2,1) gives
 * (4,4.5). Otherwise it is the transform position minus the full texture region size scaled by
 * MPP.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesWorld;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class EntityPositionResolver {
    /**
     * These static vectors are returned and reused by every call on every instance, so callers
     * must copy a result before the next call.
     */
    private static Vector2 tmpPosition = new Vector2();
    private static Vector2 tmpOffset = new Vector2();

    @com.artemis.annotations.Wire
    private HappiesWorld entityWorld;

    public Vector2 getPosition(int entityId) {
        if (entityWorld.physicBodies.has(entityId)) {
            Body body = entityWorld.physicBodies.get(entityId).body;
            tmpOffset.set(((MapElementUserData) body.getUserData()).size.x * 0.5f, ((MapElementUserData) body.getUserData()).size.y * 0.5f);
            return tmpPosition.set(entityWorld.physicBodies.get(entityId).body.getPosition()).sub(tmpOffset);
        } else {
            com.badlogic.gdx.graphics.g2d.TextureRegion region = entityWorld.textures.get(entityId).region;
            tmpOffset.set(region.getRegionWidth(), region.getRegionHeight()).scl(OrthographicRenderingSystem.MPP);
            return tmpPosition.set(entityWorld.transforms.get(entityId).position).sub(tmpOffset);
        }
    }
}
