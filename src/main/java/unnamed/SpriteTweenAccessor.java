/*
 * Lets the tween engine read and write a Sprite's alpha, x, y, position and scale by tween type
 * number. getValues returns how many values each type uses; unknown types give -1 on read and are
 * ignored on write.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

public class SpriteTweenAccessor implements TweenAccessor<Sprite> {

    // Values of `type' tweenTypes
    public static final int OPACITY = 3;

    @Override
    public int getValues(Sprite sprite, int tweenType, float[] returnValues) {
        // Types 1 and 2 fill two slots (x and y, then scale x and y); 3, 4 and 5 fill one (alpha,
        // x, y).
        switch (tweenType) {
            case OPACITY:
                returnValues[0] = sprite.getColor().a;
                return 1;
            case 5:
                returnValues[0] = sprite.getY();
                return 1;
            case 4:
                returnValues[0] = sprite.getX();
                return 1;
            case 1:
                returnValues[0] = sprite.getX();
                returnValues[1] = sprite.getY();
                return 2;
            case 2:
                returnValues[0] = sprite.getScaleX();
                returnValues[1] = sprite.getScaleY();
                return 2;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Sprite sprite, int tweenType, float[] newValues) {
        switch (tweenType) {
            case OPACITY:
                Color c = sprite.getColor();
                // Clamped so eased values past the ends stay valid, e.g. 1.2 becomes 1; setColor
                // is still needed, because editing the returned color alone does not update the
                // sprite.
                c.a = MathUtils.clamp(newValues[0], 0, 1);
                sprite.setColor(c);
                break;
            case 1:
                sprite.setX(newValues[0]);
                sprite.setY(newValues[1]);
                break;

            case 4:
                sprite.setX(newValues[0]);
                break;

            case 5:
                sprite.setY(newValues[0]);
                break;

            case 2:
                sprite.setScale(newValues[0], newValues[1]);
                break;

            default:
                break;
        }
    }
}
