/*
 * Lets the Universal Tween Engine read and write a SpineModel's skeleton through numeric tween
 * types. Type 1 is x and y together, 4 is x, 5 is y, 3 is color alpha, and 6 is root bone
 * rotation. getValues fills returnValues and returns how many values it wrote, and setValues reads
 * the same number of values back.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import my.altenor.models.SpineModel;

public
class SpineModelTweenAccessor implements TweenAccessor<SpineModel> {
    @Override
    public int getValues(SpineModel target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            // Index 0 holds x and index 1 holds y, the same order setValues reads.
            case 1:
                returnValues[0] = target.skeleton.getX();
                returnValues[1] = target.skeleton.getY();
                return 2;
            case 5:
                returnValues[0] = target.skeleton.getY();
                return 1;
            case 4:
                returnValues[0] = target.skeleton.getX();
                return 1;
            case 3:
                // alpha of the skeleton color
                returnValues[0] = target.skeleton.getColor().a;
                return 1;
            case 6:
                returnValues[0] = target.skeleton.getRootBone().getRotation();
                return 1;
            // Unknown types return -1 and setValues has no case for them, so they change nothing.
            default:
                return -1;
        }
    }

    @Override
    public void setValues(SpineModel target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                target.skeleton.setX(newValues[0]);
                target.skeleton.setY(newValues[1]);
                break;

            case 5:
                target.skeleton.setY(newValues[0]);
                break;

            case 4:
                target.skeleton.setX(newValues[0]);
                break;

            case 3: {
                Color color = target.skeleton.getColor();
                // Clamped to the range 0 to 1, so a tween overshooting to 1.2 writes 1.
                color.a = com.badlogic.gdx.math.MathUtils.clamp(newValues[0], 0, 1);
                target.skeleton.setColor(color);
                break;
            }

            case 6:
                target.skeleton.getRootBone().setRotation(newValues[0]);
                break;
        }
    }
}
