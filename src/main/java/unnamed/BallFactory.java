/*
 * Creates one player entity in an Artemis world, backed by a dynamic Box2D circle body placed at
 * 50% across and 70% up the virtual size held by OrthographicRenderingSystem. The circle radius
 * comes from the texture region's width, so the body and the sprite are sized together. The body's
 * user data holds a ChildBodies record pointing back to the entity. The entity gets transform,
 * physics, player, flying, movement, thruster and texture components through the injected world's
 * mappers.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;

import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class BallFactory {
    /**
     * Injected by Artemis wiring; createBall uses it for every mapper, so it must be set before
     * the first call.
     */
    @com.artemis.annotations.Wire private HappiesWorld world;

    //Builds a player ball and adds it to the game
    public int createBall(com.artemis.World parent, Box2DPhysicsSystem box2d) {
        final int entity = parent.create();

        final com.badlogic.gdx.graphics.g2d.TextureRegion region = HappiesAssets.getGameAtlas().findRegion("zelek_zielony");

        // Create a BodyDef as usual.
        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        Body body = box2d.box2dWorld.createBody(bodyDef);
        Point2 virtual = OrthographicRenderingSystem.virtual;
        // Only position changes and the current angle is kept; for example, a virtual size of 20
        // by 12 puts the body at (10, 8.4).
        body.setTransform(virtual.x * 0.5f, virtual.y * 0.7f, body.getAngle());

        com.badlogic.gdx.physics.box2d.FixtureDef fix = new com.badlogic.gdx.physics.box2d.FixtureDef();

        // remember to dispose of any shapes after you're done with them!
        // BodyDef and FixtureDef don't need disposing, but shapes do.
        Shape shape = new CircleShape();

        // Radius is 30% of the region's pixel width converted by MPP, so a 100-pixel region with
        // an MPP of 0.01 gives 0.3.
        final float radius = region.getRegionWidth() * 0.3f * OrthographicRenderingSystem.MPP;
        shape.setRadius(radius);

        fix.shape = shape;
        fix.density  = 10f;
        fix.friction = 0.2f;
        fix.restitution = 0f;

        // With category 1 and mask 7, two fixtures collide only if this mask shares a bit with the
        // other's category and the other's mask includes bit 1.
        fix.filter.maskBits = 7;
        fix.filter.categoryBits = 1;

        body.setFixedRotation(true);
        body.createFixture(fix);

        shape.dispose();

        // Stored as the body's user data, so code that holds only the Body can recover the radius
        // and the entity id.
        final ChildBodies childBody = new ChildBodies();
        childBody.setRadius(radius);
        childBody.setEntityId(entity);
        body.setUserData(childBody);

        world.transforms.create(entity);
        world.physicBodies.create(entity).body = body;
        world.playerMapper.create(entity);
        world.flyingBodyMapper.create(entity);
        world.movements.create(entity);
        final SteeringBody thruster = new SteeringBody(body);
        world.thrusterMapper.create(entity).thruster = thruster;
        // Damping is set after the thruster is attached; the component holds this same instance,
        // so the value still applies.
        thruster.setTargetDamping(0.98f);

        final TextureComponent textureComponent = world.textures.create(entity);
        textureComponent.premultipledAlpha = true;
        textureComponent.region = region;

        return entity;
    }
}
