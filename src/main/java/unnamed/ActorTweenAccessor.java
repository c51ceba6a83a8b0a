/*
 * Tween Engine accessor for a TextLabel. Type 1 is position and type 2 is scale, each as two
 * values. Types 3 and 4 tween one alpha value that is read from getFont()'s color.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class ActorTweenAccessor implements TweenAccessor<TextLabel> {

    @Override
    public int getValues(TextLabel target, int tweenType, float[] returnValues) {
        // For types 1 and 2, returnValues needs room for at least two entries.
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getX();
                returnValues[1] = target.getY();
                return 2;
            case 2:
                returnValues[0] = target.getScaleX();
                returnValues[1] = target.getScaleY();
                return 2;
            // Both types read the alpha of getFont()'s color but write differently. Type 3 goes through
            // setAlpha(). Type 4 copies the one value into all four channels, so 0.5 gives (0.5, 0.5,
            // 0.5, 0.5).
            case 3:
            case 4: returnValues[0] = target.getFont().getColor().a; return 1;
            // Unknown types report -1 values, and setValues does nothing for them.
            default: return -1;
        }
    }

    @Override
    public void setValues(TextLabel target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case 1:
                target.setX(newValues[0]);
                target.setY(newValues[1]);
                break;
            case 2: target.setScale(newValues[0], newValues[1]); break;
            case 3: target.setAlpha(newValues[0]); break;
            // Red, green and blue also take the alpha value here, so tweening type 4 changes the
            // font's color and not only its opacity.
            case 4: target.getFont().setColor(newValues[0], newValues[0], newValues[0], newValues[0]); break;
            default: break;
        }
    }

}
