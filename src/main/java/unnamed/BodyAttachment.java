/*
 * A Spine region attachment that also carries a public Box2D body reference.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;

public class BodyAttachment extends com.esotericsoftware.spine.attachments.RegionAttachment {
  public Body body;

  public BodyAttachment(String name) {
    super(name);
  }
}
