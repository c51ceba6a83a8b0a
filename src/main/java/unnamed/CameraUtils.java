/*
 * Places and scales sprites against the screen: one centers a sprite horizontally using
 * ScaleUtils, the other scales it so it covers the whole screen.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class CameraUtils {
    public static void centerHorizontally(Sprite sprite) {
        sprite.setX(ScaleUtils.scaleX(0.5f) - sprite.getWidth() * 0.5f);
    }

    /**
     * Resizes the image so it covers the screen.
     * Returns scaling applied.
     */
    public static float fitToScreen(Sprite sprite) {
        // The larger ratio makes both axes cover the screen, so one axis may overflow; e.g. a
        // 100x50 region on an 800x600 screen gives max(8, 12) = 12 and a 1200x600 sprite.
        float scale = Math.max((float) Gdx.graphics.getWidth() / sprite.getRegionWidth(), (float) Gdx.graphics.getHeight() / sprite.getRegionHeight());
        sprite.setSize(sprite.getRegionWidth() * scale, sprite.getRegionHeight() * scale);
        return scale;
    }
}
