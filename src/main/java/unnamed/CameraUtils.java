package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class CameraUtils {
    public static void centerHorizontally(Sprite camera) {
        camera.setX(ScaleUtils.scaleX(0.5f) - camera.getWidth() * 0.5f);
    }

    /**
     * Resizes the image so it covers the screen.
     * Returns scaling applied.
     */
    public static float fitViewportToScreen(Sprite camera) {
        // The larger ratio makes both dimensions cover the screen, cropping the other. Ratios of 2
        // and 1.5 scale both dimensions by 2.
        float scale = Math.max((float) Gdx.graphics.getWidth() / camera.getRegionWidth(), (float) Gdx.graphics.getHeight() / camera.getRegionHeight());
        camera.setSize(camera.getRegionWidth() * scale, camera.getRegionHeight() * scale);
        return scale;
    }
}
