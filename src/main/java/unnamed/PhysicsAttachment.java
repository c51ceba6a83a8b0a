package unnamed;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * A bounding box whose vertices give the shape of a Box2D body; SpineModel keeps the body here and
 * moves it with the slot's bone.
 */
public class PhysicsAttachment extends com.esotericsoftware.spine.attachments.BoundingBoxAttachment {
  public Body body;

  public PhysicsAttachment(String name) {
    super(name);
  }
}
