package unnamed;

import aurelienribon.tweenengine.TweenAccessor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.k;
import com.badlogic.gdx.math.f;

public class SpriteAccessor implements TweenAccessor<k> {

    @Override
    public int getValues(k sprite, int i, float[] floats) {
        switch (i) {
            case 1:
                floats[0] = sprite.M();
                floats[1] = sprite.N();
                return 2;

            case 2:
                floats[0] = sprite.I();
                floats[1] = sprite.J();
                return 2;

            case 3:
                floats[0] = sprite.getColor().a;
                return 1;

            case 4:
                floats[0] = sprite.M();
                return 1;

            case 5:
                floats[0] = sprite.N();
                return 1;

            case 6:
                floats[0] = sprite.I();
                return 1;
            case 7:
                floats[0] = sprite.M();
                floats[1] = sprite.N();
                floats[2] = sprite.I();
                return 3;
            case 8:
                floats[0] = sprite.M();
                floats[1] = sprite.N();
                floats[2] = sprite.getColor().a;
                return 3;
            default:
                return -1;
        }
    }

    @Override
    public void setValues(k sprite, int i, float[] floats) {
        switch (i) {
            case 1:
                sprite.h(floats[0]);
                sprite.i(floats[1]);
                break;
            case 2:
                sprite.c(floats[0], floats[1]);
                break;
            case 3:
                // The sprite's Color is edited and set back, so only its alpha changes.
                Color c = sprite.getColor();
                c.a = f.a(floats[0], 0, 1);
                sprite.setColor(c);
                break;
            case 4:
                sprite.h(floats[0]);
                break;
            case 5:
                sprite.i(floats[0]);
                break;
            case 6:
                sprite.g(floats[0]);
                break;
            case 7:
                sprite.h(floats[0]);
                sprite.i(floats[1]);
                sprite.g(floats[2]);
                break;
            case 8:
                sprite.h(floats[0]);
                sprite.i(floats[1]);
                Color color = sprite.getColor();
                color.a = f.a(floats[2], 0, 1);
                sprite.setColor(color);
                break;
        }

    }
}
