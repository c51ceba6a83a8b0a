/*
 * Lets the tween engine animate a BitmapFont's scale through tween type 1, reading and writing X
 * and Y scale as two values.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;

public class FontScaleAccessor implements TweenAccessor<BitmapFont> {

    @Override
    public int getValues(BitmapFont target, int tweenType, float[] returnValues) {
        switch (tweenType) {
        case 1:
            returnValues[0] = target.getData().scaleX;
            returnValues[1] = target.getData().scaleY;
            return 2;
        default:
            return -1;
        }
    }

    @Override
    public void setValues(BitmapFont target, int tweenType, float[] newValues) {
        switch (tweenType) {
        // Both scales are clamped to 0.1–1, so a tween aiming at 2 stops growing the font at 1;
        // other tween types are ignored.
        case 1: target.getData().setScale(MathUtils.clamp(newValues[0], 0.1f, 1f), MathUtils.clamp(newValues[1], 0.1f, 1f));
                break;
        }
    }
}
