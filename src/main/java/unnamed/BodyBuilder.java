package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Builds one body with one box fixture; width and height size the box, separate from x and
 * y.
 */
public class BodyBuilder extends BodyDefBuilder<BodyBuilder, Body> {
  protected float width;
  protected float height;
  protected float angle;
  protected Vector2 center;

  public static BodyBuilder create() {
    return new BodyBuilder();
  }

  public BodyBuilder setAngle(float angle) {
    this.angle = angle;
    return this;
  }

  public BodyBuilder setHeight(float height) {
    this.height = height;
    return this;
  }

  public BodyBuilder setWidth(float width) {
    this.width = width;
    return this;
  }

  public BodyBuilder setCenter(Vector2 center) {
    this.center = center;
    return this;
  }

  public Body build(World world) {
    BodyDef bodyDef = new BodyDef();
    // x and y come from the base builder and are independent of width/height below.
    bodyDef.position.set(x, y);
    bodyDef.type = bodyType;

    PolygonShape boxShape = new PolygonShape();
    // The center-and-angle form is used only when a center is set and the angle is nonzero; both
    // forms get halves, e.g. width 4 passes 2.
    if (center != null && angle != 0) {
      boxShape.setAsBox(width / 2, height / 2, center, angle);
    } else {
      boxShape.setAsBox(width / 2, height / 2);
    }

    com.badlogic.gdx.physics.box2d.FixtureDef fixtureDef = new com.badlogic.gdx.physics.box2d.FixtureDef();
    fixtureDef.friction = friction;
    fixtureDef.density = density;
    fixtureDef.restitution = restitution;
    fixtureDef.shape = boxShape;
    fixtureDef.isSensor = sensor;
    fixtureDef.filter.categoryBits = categoryBits;
    fixtureDef.filter.groupIndex = groupIndex;
    fixtureDef.filter.maskBits = maskBits;

    Body body = world.createBody(bodyDef);
    body.createFixture(fixtureDef);

    boxShape.dispose();

    return body;
  }
}
