package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Hands out the textures of a layer one after another.
 */
public interface TextureSupplier {

	TextureRegion nextFrame();
}
