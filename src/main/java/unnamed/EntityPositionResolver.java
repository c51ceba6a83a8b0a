package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.happiesnimm2.HappiesWorld;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class EntityPositionResolver {
    private static Vector2 tmpPosition = new Vector2();
    private static Vector2 tmpOffset = new Vector2();

    @com.artemis.annotations.h
    private HappiesWorld entityWorld;

    /**
     * The returned vector is static and shared, so callers must copy it before the next call. For
     * a body the offset is half the BodyData size: 2 by 1 gives 1 by 0.5.
     */
    public Vector2 getPosition(int entityId) {
        if (entityWorld.bodyMapper.has(entityId)) {
            Body body = entityWorld.bodyMapper.get(entityId).body;
            tmpOffset.set(((BodyData) body.getUserData()).size.width * 0.5f, ((BodyData) body.getUserData()).size.height * 0.5f);
            return tmpPosition.set(entityWorld.bodyMapper.get(entityId).body.i()).sub(tmpOffset);
        } else {
            com.badlogic.gdx.graphics.g2d.o region = entityWorld.textureMapper.get(entityId).region;
            // Without a body, the region offset is scaled by MPP and subtracted from the stored
            // position.
            tmpOffset.set(region.t(), region.s()).scl(OrthographicRenderingSystem.MPP);
            return tmpPosition.set(entityWorld.positionMapper.get(entityId).position).sub(tmpOffset);
        }
    }
}
