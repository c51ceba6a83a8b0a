/*
 * libGDX viewport that sizes itself with a Scaling mode and centers the result on the screen.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

public class ScaledViewport extends com.badlogic.gdx.utils.viewport.Viewport {
    private Scaling scaling;

    public ScaledViewport(Scaling scaling, float worldWidth, float worldHeight, com.badlogic.gdx.graphics.Camera camera) {
        this.scaling = scaling;

        setWorldSize(worldWidth, worldHeight);
        setCamera(camera);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        // Fit viewport to screen using the configured scaling and set it on the camera.
        Vector2 scaled = scaling.apply(getWorldWidth(), getWorldHeight(), screenWidth, screenHeight);
        // For example, Scaling.fit with an 800x480 world on a 1000x800 screen gives 1000x600, so
        // the bounds start at (0, 100).
        int viewportWidth = Math.round(scaled.x);
        int viewportHeight = Math.round(scaled.y);
        setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth,
                viewportHeight);
        // Pushes the bounds to GL and updates the camera, centering it only when asked.
        apply(centerCamera);
    }
}
