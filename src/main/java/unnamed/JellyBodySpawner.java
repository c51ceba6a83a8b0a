package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.JellyFollowerComponent;

import my.altenor.artemis.components.MovementComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

/**
 * Builds a jelly entity under the id from world.getWorld().a() and fills in its transform, region,
 * body, follower and movement components.
 */
public class JellyBodySpawner implements InitAware {

    @com.artemis.annotations.h
    private WorldHolder world;
    @com.artemis.annotations.h
    private Box2DPhysicsSystem physicsSystem;
    @com.artemis.annotations.h
    private HappiesWorld componentMappers;


    public Body spawnJelly(Body parent, String region) {
        int jelly = world.getWorld().a();
        TransformComponent transformComponent = componentMappers.transformMapper.c(jelly);
        com.badlogic.gdx.graphics.g2d.o textureRegion = HappiesAssets.gameAtlas.c(region);
        // The jelly starts at the point from parent.i(), offset by 0.2 on x and -0.2 on y.
        transformComponent.position.set(parent.i()).add(0.2f, -0.2f);
        // For example, a t() of 100 with an MPP of 0.01 gives a radius of 0.6.
        float radius = textureRegion.t() * 0.6f * OrthographicRenderingSystem.MPP;
        CircleBodyBuilder bodyBuilder = CircleBodyBuilder.newBuilder()
                .setRadius(radius)
                .setBodyType(BodyDef.BodyType.DynamicBody)
                .setAngularDamping(10f)
                .setFriction(0.2f)
                .setDensity(0f)
                .setCategoryBits((short) 8)
                .setMaskBits((short) 6);
        // The body lives in the physics system's box2dWorld and is returned to the caller.
        Body body = bodyBuilder.createBody(physicsSystem.box2dWorld);
        body.c(true);
        body.c(0f);
        body.a(transformComponent.position.x, transformComponent.position.y, body.a());
        BodyComponent parentJoint = new BodyComponent();
        // The time scale is set to the jelly radius, not to a time value.
        parentJoint.setTimeScale(radius);
        parentJoint.setBody(parent);
        parentJoint.setEntityId(jelly);
        body.a(parentJoint);
        componentMappers.regionMapper.c(jelly).region = textureRegion;
        componentMappers.bodyMapper.c(jelly).body = body;
        JellyFollowerComponent jellyFollower = componentMappers.jellyFollowerMapper.c(jelly);
        // The offset points in a random direction. Its second bound grows with the radius, for
        // example 0.2 + 0.25 * 0.6 = 0.35.
        jellyFollower.offset.setToRandomDirection().scl(MathUtils.e(.2f, .2f + .25f * radius));
        jellyFollower.targetRadiusOffset = MathUtils.e(.05f, .2f);
        jellyFollower.jellyRadius = radius;
        MovementComponent movement = componentMappers.movementMapper.c(jelly);
        movement.frictionCo = 0.17f;
        movement.maxSpeed = 34f;
        // Half of 34, so maxAcc is 17.
        movement.maxAcc = movement.maxSpeed / 2f;
        return body;
    }

    @Override
    public void init() {

    }
}
