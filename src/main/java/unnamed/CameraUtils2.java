package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class CameraUtils2 {

    public static void centerHorizontally(Sprite sprite) {
        sprite.setX(WidthUnits.percentOfWidth(0.5f) - sprite.getWidth() * 0.5f);
    }

    public static float fitToScreen(Sprite sprite) {
        // sprite bigger than screen?
        float scale;
        float otherScale;

        // resize by vertical size
        if (sprite.getRegionHeight() >= Gdx.graphics.getHeight()) {
            // Example: Gdx.graphics.getHeight() of 1000 and getRegionHeight() of 2000 give a scale of 0.5.
            scale = (float) Gdx.graphics.getHeight() / sprite.getRegionHeight();

            // no width gap now?
            if (sprite.getWidth() * scale < Gdx.graphics.getWidth()) {
                otherScale = (float) Gdx.graphics.getWidth() / sprite.getRegionWidth();

                // cover whole screen
                if (sprite.getHeight() * otherScale >= Gdx.graphics.getHeight()) {
                    // The other ratio is taken only if it still covers the full
                    // Gdx.graphics.getHeight() extent; otherwise the first ratio stands.
                    scale = otherScale;
                }
            }

            // resize by horizontal size
        } else if (sprite.getRegionWidth() >= Gdx.graphics.getWidth()) {
            scale = (float) Gdx.graphics.getWidth() / sprite.getRegionWidth();

            // no height gap now?
            if (sprite.getHeight() * scale < Gdx.graphics.getHeight()) {
                otherScale = (float) Gdx.graphics.getHeight() / sprite.getRegionHeight();

                // cover whole screen
                if (sprite.getWidth() * otherScale >= Gdx.graphics.getWidth()) {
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

        sprite.setSize(sprite.getRegionWidth() * scale, sprite.getRegionHeight() * scale);
        return scale;
    }
}
