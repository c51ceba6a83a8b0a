/*
 * Lets the tween engine animate a Vector2 in place. getValues copies x, y or both into the array
 * and returns the count. setValues writes the interpolated values straight into the target's
 * fields.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.math.Vector2;

/**
 * Tweens x and y of a Vector2, together or one at a time; the types match Vector3TweenAccessor.
 */
public class Vector2TweenAccessor implements TweenAccessor<Vector2> {

    /**
     * Type ids passed to the tween engine. Any other id makes getValues return -1 and is ignored
     * by setValues.
     */
    public static final int XY = 1;
    public static final int X = 2;
    public static final int Y = 3;

    @Override
    public int getValues(Vector2 target, int tweenType, float[] returnValues) {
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
    public void setValues(Vector2 target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case XY:
                target.set(newValues[0], newValues[1]);
                break;
            case X:
                // For X and Y the single value sits at index 0, the one slot getValues reported.
                target.x = newValues[0];
                break;
            case Y:
                target.y = newValues[0];
                break;
            default:
                break;
        }
    }
}
