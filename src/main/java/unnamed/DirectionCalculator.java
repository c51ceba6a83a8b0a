/*
 * Computes the distance and angle from point a to point b and returns them in one shared
 * PolarVector whose origin is a.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

public class DirectionCalculator {
  private static float dx;
  private static float dy;
 private static float distance;
 private static float angle;
  private static final Vector2 auxDiff;
  /**
   * Every call returns this same object, so the next call overwrites a result a caller still
   * holds; the static scratch fields are likewise shared by all callers.
   */
  private static final PolarVector cachedResult;

  /**
   * resolve and resolveDirection both delegate unchanged to computeVector.
   */
  public static PolarVector resolve(Vector2 a, Vector2 b)
  {
    return computeVector(a, b);
  }

  public static PolarVector resolveDirection(Vector2 a, Vector2 b) {
    return computeVector(a, b);
  }

  public static PolarVector computeVector(Vector2 a, Vector2 b)
  {
    dx = b.x - a.x;
    dy = b.y - a.y;

    // Example: a (0,0) and b (3,4) give distance 5 and an atan2 angle of about 0.927 radians.
    distance = (float)Math.sqrt(dx * dx + dy * dy);

    angle = MathUtils.atan2(dy, dx);

    angle = AngleUtils.normalizeRadians(angle);

    PolarVector result = cachedResult;
    result.setOrigin(a);

    result.setAngle(angle);
    result.setLength(distance);

    return result;
  }

  static {
    auxDiff = new Vector2();
    cachedResult = new PolarVector();
  }
}
