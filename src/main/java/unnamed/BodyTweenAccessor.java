package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Types: 1 is getPosition().x and getPosition().y, 2 is x only, 3 is y only, 4 is getAngle() alone,
 * 5 is all three. Type 5 needs arrays of length 3 or more.
 */
public class BodyTweenAccessor implements TweenAccessor<Body> {

    @Override
    public int getValues(Body target, int tweenType, float[] returnValues) {

        // Returns the count written. Unknown types write nothing and return 0, where the text
        // accessors return -1.
        switch (tweenType) {
            case 1: {
                returnValues[0] = target.getPosition().x;
                returnValues[1] = target.getPosition().y;
                return 2;
            }
            case 2: {
                returnValues[0] = target.getPosition().x;
                return 1;
            }
            case 3: {
                returnValues[0] = target.getPosition().y;
                return 1;
            }
            case 4: {
                returnValues[0] = target.getAngle();
                return 1;
            }
            case 5: {
                returnValues[0] = target.getPosition().x;
                returnValues[1] = target.getPosition().y;
                returnValues[2] = target.getAngle();
                return 3;
            }
            default: {
                return 0;
            }
        }
    }

    @Override
    public void setValues(Body target, int tweenType, float[] newValues) {

        // Every type passes three values to setTransform(). Parts not being tweened are refilled from the
        // body's current getPosition() and getAngle(), so only the tweened parts change.
        switch (tweenType) {
            case 1: {
                target.setTransform(newValues[0], newValues[1], target.getAngle());
                break;
            }
            case 2: {
                target.setTransform(newValues[0], target.getPosition().y, target.getAngle());
                break;
            }
            case 3:{
                target.setTransform(target.getPosition().x, newValues[0], target.getAngle());
                break;
            }
            case 4:
                target.setTransform(target.getPosition().x, target.getPosition().y, newValues[0]);
                break;
            case 5: {
                target.setTransform(newValues[0], newValues[1], newValues[2]);
                break;
            }
            default:
                break;
        }
    }

}
