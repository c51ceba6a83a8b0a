package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.k;

public class CameraUtils {
    public static void centerHorizontally(k camera) {
        camera.h(ScaleUtils.scaleX(0.5f) - camera.L() * 0.5f);
    }

    /**
     * Resizes the image so it covers the screen.
     * Returns scaling applied.
     */
    public static float fitViewportToScreen(k camera) {
        // The larger ratio makes both dimensions cover the screen, cropping the other. Ratios of 2
        // and 1.5 scale both dimensions by 2.
        float scale = Math.max((float) Gdx.b.c() / camera.t(), (float) Gdx.b.a() / camera.s());
        camera.d(camera.t() * scale, camera.s() * scale);
        return scale;
    }
}
