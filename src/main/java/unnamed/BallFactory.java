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
    @com.artemis.annotations.h private HappiesWorld world;

    //Builds a player ball and adds it to the game
    public int createBall(com.artemis.y parent, Box2DPhysicsSystem box2d) {
        final int entity = parent.a();

        final com.badlogic.gdx.graphics.g2d.o region = HappiesAssets.getGameAtlas().c("zelek_zielony");

        // Create a BodyDef as usual.
        BodyDef bodyDef = new BodyDef();
        bodyDef.a = BodyDef.BodyType.DynamicBody;
        Body body = box2d.box2dWorld.a(bodyDef);
        VirtualSize virtual = OrthographicRenderingSystem.virtual;
        // The values passed are virtual.x scaled by 0.5 and virtual.y scaled by 0.7.
        body.a(virtual.x * 0.5f, virtual.y * 0.7f, body.a());

        com.badlogic.gdx.physics.box2d.e fix = new com.badlogic.gdx.physics.box2d.e();

        // remember to dispose of any shapes after you're done with them!
        // BodyDef and FixtureDef don't need disposing, but shapes do.
        Shape shape = new CircleShape();

        // Radius is 0.3 of the region value converted with MPP, e.g. 100 gives 30 before the MPP
        // factor.
        final float radius = region.t() * 0.3f * OrthographicRenderingSystem.MPP;
        shape.a(radius);

        fix.a = shape;
        fix.d  = 10f;
        fix.b = 0.2f;
        fix.c = 0f;

        fix.f.b = 7;
        fix.f.a = 1;

        body.c(true);
        body.a(fix);

        shape.a();

        // ChildBodies stores the radius and entity id and is handed to the body, tying it back to
        // this entity.
        final ChildBodies childBody = new ChildBodies();
        childBody.setRadius(radius);
        childBody.setEntityId(entity);
        body.a(childBody);

        world.positionMapper.c(entity);
        world.physicsBodyMapper.c(entity).body = body;
        world.playerMapper.c(entity);
        world.flyingBodyMapper.c(entity);
        world.dynamicsMapper.c(entity);
        // The thruster wraps the same body the physics component holds, so both act on one object.
        final SteeringBody thruster = new SteeringBody(body);
        world.thrusterMapper.c(entity).thruster = thruster;
        thruster.setDamping(0.98f);

        final TextureComponent textureComponent = world.textureMapper.c(entity);
        // Marks the region as premultiplied alpha for rendering.
        textureComponent.premultipledAlpha = true;
        textureComponent.region = region;

        // Returns the entity id so callers can reach the components attached here.
        return entity;
    }
}
