/*
 * A tween accessor for ColorTransition that handles only tween type 1, tweening alpha; other types
 * read no values and ignore writes.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

public class VectorTweenAccessor implements TweenAccessor<ColorTransition> {
    @Override
    public int getValues(ColorTransition target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case 1:
                returnValues[0] = target.getAlpha();
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public void setValues(ColorTransition target, int tweenType, float[] newValues) {
        if (tweenType == 1) {
            target.setAlpha(newValues[0]);
            // Each step blends the current color toward a copy of the target color by alpha; an
            // alpha of 0.5 moves it halfway.
            target.setColor(target.getColor().lerp(target.getTargetColor().cpy(), target.getAlpha()));
        }
    }
}
