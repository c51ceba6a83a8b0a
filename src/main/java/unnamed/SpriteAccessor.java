/*
 * Tween Engine accessor for a Sprite. The tween type picks which properties getValues reads into
 * the float array and setValues writes back, and getValues returns how many slots it used, or -1
 * for an unknown type. The types are: 1 position, 2 x and y scale, 3 alpha, 4 x, 5 y, 6 uniform
 * scale, 7 position with uniform scale, and 8 position with alpha.
 */
package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.MathUtils;

public class SpriteAccessor implements TweenAccessor<Sprite> {

    @Override
    public int getValues(Sprite sprite, int i, float[] floats) {
        switch (i) {
            case 1:
                floats[0] = sprite.getX();
                floats[1] = sprite.getY();
                return 2;

            case 2:
                floats[0] = sprite.getScaleX();
                floats[1] = sprite.getScaleY();
                return 2;

            case 3:
                floats[0] = sprite.getColor().a;
                return 1;

            case 4:
                floats[0] = sprite.getX();
                return 1;

            case 5:
                floats[0] = sprite.getY();
                return 1;

            case 6:
                // Only scaleX is read, but setValues applies the value to both axes, so a sprite
                // with unequal scales becomes uniform on the first write.
                floats[0] = sprite.getScaleX();
                return 1;
            case 7:
                floats[0] = sprite.getX();
                floats[1] = sprite.getY();
                floats[2] = sprite.getScaleX();
                return 3;
            case 8:
                floats[0] = sprite.getX();
                floats[1] = sprite.getY();
                floats[2] = sprite.getColor().a;
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(Sprite sprite, int i, float[] floats) {
        switch (i) {
            case 1:
                sprite.setX(floats[0]);
                sprite.setY(floats[1]);
                break;
            case 2:
                sprite.setScale(floats[0], floats[1]);
                break;
            case 3:
                // Easings that overshoot can give values outside 0..1, so the alpha is clamped.
                // setColor is called again because changing the returned color alone does not
                // update the sprite's vertex colors.
                Color c = sprite.getColor();
                c.a = MathUtils.clamp(floats[0], 0, 1);
                sprite.setColor(c);
                break;
            case 4:
                sprite.setX(floats[0]);
                break;
            case 5:
                sprite.setY(floats[0]);
                break;
            case 6:
                sprite.setScale(floats[0]);
                break;
            case 7:
                sprite.setX(floats[0]);
                sprite.setY(floats[1]);
                sprite.setScale(floats[2]);
                // As in case 6, one value sets the scale on both axes.
                break;
            case 8:
                sprite.setX(floats[0]);
                sprite.setY(floats[1]);
                Color color = sprite.getColor();
                color.a = MathUtils.clamp(floats[2], 0, 1);
                sprite.setColor(color);
                break;
        }

    }
}
