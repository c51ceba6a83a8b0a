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
    @com.artemis.annotations.h
    private HappiesWorld world;

    /**
     * Builds one static circle body and stores it on the entity's body component, and also touches
     * its planet component.
     */
    public Body createCoinBody(com.artemis.y entity, Box2DPhysicsSystem physicsSystem) {
        int entityId = entity.a();

        //Create a circle body for the planet
        BodyDef planetDef = new BodyDef();
        planetDef.a = BodyDef.BodyType.StaticBody;
        Body  body = physicsSystem.box2dWorld.a(planetDef);

        // The large screen profile halves the radius.
        float scale = ScreenProfile.get().sizeName.equals("large") ? 0.5f : 1f;
        // Example: zoom 0.1 and scale 1 give 10530 × 0.1 × 0.5 = 526.5 before MPP is applied.
        float radius = GroundRenderer.getZoom() * 10530f * scale * 0.5f ;

        radius *= OrthographicRenderingSystem.MPP;

        Shape circle = new CircleShape();
        circle.a(radius);

        //Create a fixture definition to apply our shape to
        com.badlogic.gdx.physics.box2d.e fixtureDef = new com.badlogic.gdx.physics.box2d.e();
        fixtureDef.a = circle;
        fixtureDef.b = 0f;
        fixtureDef.d = 10000f;
        // collision filter bits
        fixtureDef.f.b = 15;
        fixtureDef.f.a = 2;

        body.a(fixtureDef);

        body.a(new PlanetUserData(radius));

        circle.a();

        // place the body horizontally centred, below the ground surface by its radius
        body.a(OrthographicRenderingSystem.virtual.a*0.5f, -radius + HappiesAssets.mapAtlas.c("ziemia").s()  * GroundRenderer.getZoom() * OrthographicRenderingSystem.MPP, 0);


        world.bodyMapper.c(entityId).body = body;
        world.planetMapper.c(entityId);

        return body;
    }
}
