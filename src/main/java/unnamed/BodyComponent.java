/*
 * Holds a Box2D body and an active flag; both setters return this for chaining, and setValue
 * ignores its argument.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;

public class BodyComponent extends IndexHolder implements BodyHolder {
   public Body body;
   public boolean active;

   public BodyComponent setBody(Body body) {
      this.body = body;
      return this;
   }

   public BodyComponent setValue(float value) {
      return this;
   }

}
