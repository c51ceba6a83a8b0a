/*
 * Moves a position by a distance along an angle, writing into shared static vectors, so each
 * returned vector is overwritten by the next call and must be copied to be kept.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class AngleOffsets {

    private static Vector2 tmpVector = new Vector2();
    private static Vector2 tmpResult = new Vector2();

    public static Vector2 offsetByAngle(Vector2 position, float offset, float radians, boolean substractMarginDistance) {
        float margin = substractMarginDistance ? AngleConstants.MARGIN : 0;
        return tmpResult.set(tmpVector.set(position).add(
                tmpResult.set(0, offset).setAngleRad(radians - margin))
        );

    }

    /**
     * Defaults to subtracting AngleConstants.MARGIN from the angle.
     */
    public static Vector2 offsetByAngle(Vector2 position, float offset, float radians) {
        return offsetByAngle(position, offset, radians, true);
    }
}
