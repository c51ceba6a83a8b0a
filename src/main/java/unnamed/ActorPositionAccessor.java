/*
 * Lets the Universal Tween Engine read and write a TextSprite's position (type 1, getX()/getY())
 * and scale (type 2, getScaleX()/getScaleY()), each as a pair of floats.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class ActorPositionAccessor implements TweenAccessor<TextSprite> {

    @Override
    public int getValues(TextSprite target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case 2:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            // Any other type reports -1 instead of a value count, and setValues ignores it.
            default: return -1;
        }
    }

    @Override
    public void setValues(TextSprite target, int tweenType, float[] newValues) {
        // Type 1 sets its two values one at a time through setX() and setY(). Type 2 passes both to
        // setScale() at once.
        switch (tweenType) {
            case 1:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case 2: target.setScale(newValues[0], newValues[1]); break;
            default: break;
        }
    }

}
