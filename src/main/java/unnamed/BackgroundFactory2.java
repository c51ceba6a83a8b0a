/*
 * Builds a sky background sprite from the shared one-pixel white texture, tinted with a gradient
 * between two fixed hex colours.
 */
package unnamed;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.snakenimm2.SnakeAssets;

public class BackgroundFactory2 {
	public static GradientSprite createSkyBackground() {
		final GradientSprite sky = new GradientSprite(new TextureRegion(SnakeAssets.whitePixelTexture));
		sky.setGradient(Color.valueOf("0553bc"), Color.valueOf("92b0f6"), false);
		return sky;
	}
}
