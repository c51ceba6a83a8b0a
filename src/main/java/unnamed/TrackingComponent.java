/*
 * A pooled Ashley component with position, distance and direction vectors; reset restores the same
 * values the fields start with, so reused instances match new ones.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class TrackingComponent implements Component, Pool.Poolable {
  public Vector2 position = new Vector2().set(-9999f, -9999f);
  public Vector2 distance = new Vector2();
  public Vector2 direction = new Vector2().set(1f, 1f);

  @Override
  public void reset() {
    position.set(-9999f, -9999f);
    distance.set(0f, 0f);
    direction.set(1f, 1f);
  }

  @Override
  public String toString() {
    // Prints all three vectors in a single line.
    return "Distance: " + distance + " | Position: " + position + " | Direction: " + direction;
  }
}
