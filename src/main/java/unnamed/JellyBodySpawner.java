/*
 * Spawns a jelly attached to a parent body. spawnJelly creates an entity, places it beside the
 * parent, builds a dynamic circle body sized from the texture region, and links the body back to
 * the parent and entity through its user data. It then adds a follower with a random offset and
 * movement limits, and returns the new body. The three wired fields must be injected before
 * spawnJelly is called; init does nothing.
 */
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
 * Builds a jelly entity under the id from world.getWorld().create() and fills in its transform, region,
 * body, follower and movement components.
 */
public class JellyBodySpawner implements Initializable {

    /**
     * All three fields are filled by Artemis injection, and spawnJelly uses each of them.
     */
    @com.artemis.annotations.Wire
    private WorldHolder world;
    @com.artemis.annotations.Wire
    private Box2DPhysicsSystem physicsSystem;
    @com.artemis.annotations.Wire
    private HappiesWorld componentMappers;


    public Body spawnJelly(Body parent, String region) {
        int jelly = world.getWorld().create();
        TransformComponent transformComponent = componentMappers.transforms.create(jelly);
        com.badlogic.gdx.graphics.g2d.TextureRegion textureRegion = HappiesAssets.gameAtlas.findRegion(region);
        // The jelly starts at the point from parent.getPosition(), offset by 0.2 on x and -0.2 on y.
        transformComponent.position.set(parent.getPosition()).add(0.2f, -0.2f);
        // For example, a getRegionWidth() of 100 with an MPP of 0.01 gives a radius of 0.6.
        float radius = textureRegion.getRegionWidth() * 0.6f * OrthographicRenderingSystem.MPP;
        // A dense body with no bounce; the category and mask bits decide which fixtures it
        // collides with.
        CircleBodyBuilder bodyBuilder = CircleBodyBuilder.newBuilder()
                .setRadius(radius)
                .setBodyType(BodyDef.BodyType.DynamicBody)
                .setDensity(10f)
                .setFriction(0.2f)
                .setRestitution(0f)
                .setCategoryBits((short) 8)
                .setMaskBits((short) 6);
        Body body = bodyBuilder.createBody(physicsSystem.box2dWorld);
        // The body neither rotates nor falls, and setTransform moves it to the transform position
        // while keeping its angle, since the builder is given no position.
        body.setFixedRotation(true);
        body.setGravityScale(0f);
        body.setTransform(transformComponent.position.x, transformComponent.position.y, body.getAngle());
        // The user data stores the radius, the parent body and the entity id, so code that reads
        // it from the body can reach both.
        BodyComponent parentJoint = new BodyComponent();
        parentJoint.setValue(radius);
        parentJoint.setBody(parent);
        parentJoint.withIndex(jelly);
        body.setUserData(parentJoint);
        componentMappers.textures.create(jelly).region = textureRegion;
        componentMappers.physicBodies.create(jelly).body = body;
        JellyFollowerComponent jellyFollower = componentMappers.jellyFollowerMapper.create(jelly);
        // The offset has a random direction and a length between 0.2 and 0.2 + 0.25 × radius; a
        // radius of 0.6 gives 0.2 to 0.35.
        jellyFollower.offset.setToRandomDirection().scl(MathUtils.random(.2f, .2f + .25f * radius));
        jellyFollower.targetRadiusOffset = MathUtils.random(.05f, .2f);
        jellyFollower.jellyRadius = radius;
        MovementComponent movement = componentMappers.movements.create(jelly);
        movement.frictionCo = 0.17f;
        movement.maxSpeed = 34f;
        // With a maxSpeed of 34 this gives a maxAcc of 17.
        movement.maxAcc = movement.maxSpeed / 2f;
        return body;
    }

    @Override
    public void init() {

    }
}
