package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Gap after a cloud: a random half to two of its scaled widths.
 */
public class OriginCalculator {

    public float computeSpacing(TextureRegion sprite) {
        return sprite.getRegionWidth() * MathUtils.random(0.5f, 2f) * AbstractRenderer.unitScale;
    }
}
