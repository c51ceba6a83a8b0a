package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Vertical placement of a layer texture.
 */
public interface OffsetProvider {

    float computeOffset(TextureRegion region);
}
