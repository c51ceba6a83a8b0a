/*
 * Tween Engine accessor for SkeletonHolder targets that maps tween types to skeleton values: 1 is
 * x and y together, 3 is color alpha, 4 is x, 5 is y and 6 is the root bone's scale. getValues
 * writes the current values and returns how many it wrote, and setValues applies the interpolated
 * ones.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.mk.libgdx.core.models.SkeletonHolder;

public class ModelTweenAccessor implements TweenAccessor<SkeletonHolder> {


    @Override
    public int getValues(SkeletonHolder target, int tweenType, float[] returnValues) {

        // Any other tween type writes nothing and returns -1.
        switch (tweenType) {
            case 1: {
                returnValues[0] = target.skeleton.getX();
                returnValues[1] = target.skeleton.getY();
                return 2;
            }

            case 3: {
                returnValues[0] = target.skeleton.getColor().a;
                return 1;
            }

            case 4: {
                returnValues[0] = target.skeleton.getX();
                return 1;
            }

            case 5: {
                returnValues[0] = target.skeleton.getY();
                return 1;
            }

            case 6: {
                // Only scaleX is read. setValues applies the value to both axes through setScale,
                // so a type 6 tween keeps the bone uniformly scaled.
                returnValues[0] = target.skeleton.getRootBone().getScaleX();
                return 1;
            }

            default:
                return -1;


        }

    }


    @Override
    public void setValues(SkeletonHolder target, int tweenType, float[] newValues) {

        switch (tweenType) {
            case 1: {
                target.skeleton.setX(newValues[0]);
                target.skeleton.setY(newValues[1]);
                break;
            }

            case 4: {
                target.skeleton.setX(newValues[0]);
                break;
            }

            case 5: {
                target.skeleton.setY(newValues[0]);
                break;
            }
            case 6: {
                target.skeleton.getRootBone().setScale((newValues[0]));
                break;
            }


            case 3: {
                Color color = target.skeleton.getColor();
                // Alpha is clamped to 0..1, so an easing that overshoots to 1.2 is stored as 1.
                color.a = MathUtils.clamp(newValues[0], 0, 1);
                target.skeleton.setColor(color);
                break;
            }
        }

    }
}
