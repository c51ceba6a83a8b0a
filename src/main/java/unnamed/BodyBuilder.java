package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Builds one body with one box fixture; width2 and height2 size the box, separate from width and
 * height.
 */
public class BodyBuilder extends BodyDefBuilder<BodyBuilder, Body> {
  protected float width2;
  protected float height2;
  protected float angle;
  protected Vector2 center;

  public static BodyBuilder create() {
    return new BodyBuilder();
  }

  public BodyBuilder setAngle(float angle) {
    this.angle = angle;
    return this;
  }

  public BodyBuilder setHeight2(float height) {
    this.height2 = height;
    return this;
  }

  public BodyBuilder setWidth2(float width) {
    this.width2 = width;
    return this;
  }

  public BodyBuilder setCenter(Vector2 center) {
    this.center = center;
    return this;
  }

  public Body build(World world) {
    BodyDef bodyDef = new BodyDef();
    // width and height come from the base builder and are independent of width2/height2 below.
    bodyDef.position.set(width, height);
    bodyDef.type = bodyType;

    PolygonShape boxShape = new PolygonShape();
    // The center-and-angle form is used only when a center is set and the angle is nonzero; both
    // forms get halves, e.g. width2 4 passes 2.
    if (center != null && angle != 0) {
      boxShape.setAsBox(width2 / 2, height2 / 2, center, angle);
    } else {
      boxShape.setAsBox(width2 / 2, height2 / 2);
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
