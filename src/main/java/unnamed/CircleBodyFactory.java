/*
 * Builds a static Box2D circle whose user data is a PlanetUserData holding its radius. It then
 * attaches the body to a new Artemis entity through the injected HappiesWorld's physicBodies and
 * planet mappers and returns it.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.systems.rendering.GroundRenderer;

import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.display.ScreenProfile;

public class CircleBodyFactory {
    @com.artemis.annotations.Wire
    private HappiesWorld world;

    public Body createCoinBody(com.artemis.World entity, Box2DPhysicsSystem physicsSystem) {
        int entityId = entity.create();

        //Create a circle body for the planet
        BodyDef planetDef = new BodyDef();
        planetDef.type = BodyDef.BodyType.StaticBody;
        Body  body = physicsSystem.box2dWorld.createBody(planetDef);

        // Halves the circle on the large screen profile. For example, with ground scale 0.01 the
        // radius is 0.01 × 10530 × 1 × 0.5 = 52.65 before it is multiplied by MPP.
        float scale = ScreenProfile.get().sizeName.equals("large") ? 0.5f : 1f;
        float radius = GroundRenderer.getGroundScale() * 10530f * scale * 0.5f ;

        radius *= OrthographicRenderingSystem.MPP;

        Shape circle = new CircleShape();
        circle.setRadius(radius);

        //Create a fixture definition to apply our shape to
        com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
        fixtureDef.shape = circle;
        fixtureDef.friction = 0f;
        fixtureDef.density = 10000f;
        // collision filter bits
        fixtureDef.filter.maskBits = 15;
        fixtureDef.filter.categoryBits = 2;

        body.createFixture(fixtureDef);

        body.setUserData(new PlanetUserData(radius));

        // The fixture holds its own copy of the shape, so the shape can be disposed once
        // createFixture has run.
        circle.dispose();

        // place the body horizontally centred, below the ground surface by its radius
        body.setTransform(OrthographicRenderingSystem.virtual.x*0.5f, -radius + HappiesAssets.mapAtlas.findRegion("ziemia").getRegionHeight()  * GroundRenderer.getGroundScale() * OrthographicRenderingSystem.MPP, 0);


        world.physicBodies.create(entityId).body = body;
        world.planetMapper.create(entityId);

        return body;
    }
}
