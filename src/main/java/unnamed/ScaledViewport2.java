/*
 * Viewport whose world size is the screen size times scale, with screen bounds that cover the
 * whole screen.
 */
package unnamed;

import com.badlogic.gdx.utils.viewport.Viewport;

public class ScaledViewport2 extends Viewport {
    private float scale;
    public ScaledViewport2(com.badlogic.gdx.graphics.Camera camera) {
        this.scale = 1.0F;
        this.setCamera(camera);
    }

    @Override
    public void update(int screenWidth, int screenHeight, boolean centerCamera) {
        this.setScreenBounds(0, 0, screenWidth, screenHeight);
        // scale stays 1, so world units equal pixels, such as 800 by 480.
        this.setWorldSize((float)screenWidth * this.scale, (float)screenHeight * this.scale);
        this.apply(centerCamera);
    }

    public ScaledViewport2() {
        this(new com.badlogic.gdx.graphics.OrthographicCamera());
    }
}
