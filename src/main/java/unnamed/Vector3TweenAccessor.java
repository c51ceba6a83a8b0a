/*
 * Exposes a Vector3's x and y to the tween engine as type XY (two values) or X or Y (one value
 * each). z is never read or written; unknown types return -1 and are ignored on write.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector3;

public class Vector3TweenAccessor implements TweenAccessor<Vector3> {

    public static final int XY = 1;
    public static final int X = 2;
    public static final int Y = 3;

    @Override
    public int getValues(Vector3 target, int tweenType, float[] returnValues) {

        // The returned count tells the engine how many slots of returnValues this type fills.
        switch (tweenType) {
            case XY:
                returnValues[0] = target.x;
                returnValues[1] = target.y;
                return 2;

            case X:
                returnValues[0] = target.x;
                return 1;

            case Y:
                returnValues[0] = target.y;
                return 1;

            default:
                return -1;
        }
    }

    @Override
    public void setValues(Vector3 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case XY:
                target.x = newValues[0];
                target.y = newValues[1];
                break;

            case X:
                target.x = newValues[0];
                break;

            case Y:
                target.y = newValues[0];

            default:
                break;
        }
    }
}
