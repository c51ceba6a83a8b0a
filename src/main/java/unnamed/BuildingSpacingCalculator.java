package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

/**
 * Gap after a building: a random 5 to 25% of its scaled width.
 */
public class BuildingSpacingCalculator extends Building {

    public BuildingSpacingCalculator(int buildingNo) {
        super(buildingNo);
    }

    public float computeSpacing(TextureRegion sprite) {
        return sprite.getRegionWidth() * MathUtils.random(0.05f, 0.25f) * AbstractRenderer.unitScale;
    }
}
