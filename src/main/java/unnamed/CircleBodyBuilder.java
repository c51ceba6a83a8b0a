/*
 * Builds a Box2D body with one circular fixture from the radius set here plus the position, body
 * type, friction, density, restitution, sensor flag and collision-filter bits kept in the
 * BodyDefBuilder fields. Setters return the builder for chaining, and createBody is the last step,
 * adding the finished body to the given world.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;

public class CircleBodyBuilder extends BodyDefBuilder<CircleBodyBuilder, Body> {
    protected float radius;

    public static CircleBodyBuilder newBuilder() {
        return new CircleBodyBuilder();
    }

    public CircleBodyBuilder setRadius(float radius) {
        this.radius = radius;
        return this;
    }

    public Body createBody(World world) {
        Body body;

        BodyDef bodyDef = new BodyDef();
        bodyDef.position.set(x, y);
        bodyDef.type = bodyType;
        body = world.createBody(bodyDef);

        Shape shape = new CircleShape();
        shape.setRadius(radius);
        FixtureDef fixtureDef = new FixtureDef();
        fixtureDef.friction = friction;
        fixtureDef.density = density;
        fixtureDef.restitution = restitution;
        fixtureDef.shape = shape;
        fixtureDef.isSensor = sensor;

        Filter filter = fixtureDef.filter;
        filter.categoryBits = categoryBits;
        filter.groupIndex = groupIndex;
        filter.maskBits = maskBits;

        body.createFixture(fixtureDef);
        // The fixture keeps its own copy of the shape, so the native CircleShape is freed here to
        // avoid leaking it.
        shape.dispose();
        return body;
    }
}
