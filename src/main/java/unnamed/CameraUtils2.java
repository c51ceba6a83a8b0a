package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class CameraUtils2 {

    public static void centerHorizontally(Sprite sprite) {
        sprite.h(WidthUnits.percentOfWidth(0.5f) - sprite.L() * 0.5f);
    }

    public static float fitToScreen(Sprite sprite) {
        // sprite bigger than screen?
        float scale;
        float otherScale;

        // resize by vertical size
        if (sprite.s() >= Gdx.graphics.a()) {
            // Example: a() of 1000 and s() of 2000 give a scale of 0.5.
            scale = (float) Gdx.graphics.a() / sprite.s();

            // no width gap now?
            if (sprite.L() * scale < Gdx.graphics.c()) {
                otherScale = (float) Gdx.graphics.c() / sprite.t();

                // cover whole screen
                if (sprite.E() * otherScale >= Gdx.graphics.a()) {
                    // The other ratio is taken only if it still covers the full a() extent;
                    // otherwise the first ratio stands.
                    scale = otherScale;
                }
            }

            // resize by horizontal size
        } else if (sprite.t() >= Gdx.graphics.c()) {
            scale = (float) Gdx.graphics.c() / sprite.t();

            // no height gap now?
            if (sprite.E() * scale < Gdx.graphics.a()) {
                otherScale = (float) Gdx.graphics.a() / sprite.s();

                // cover whole screen
                if (sprite.L() * otherScale >= Gdx.graphics.c()) {
                    scale = otherScale;
                }
            }

            // don't scale
        } else {
            scale = 1f;
        }

        // A scale of 1 or more is returned but never applied, so sprites are only ever shrunk.
        if (scale >= 1f) {
            return scale;
        }

        sprite.d(sprite.t() * scale, sprite.s() * scale);
        return scale;
    }
}
