/*
 * Returns AbstractRenderer.viewport.y minus a random half to full sprite height, converted to
 * world units by unitScale.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;

public class SpawnHeightCalculator implements SpawnPositionProvider {
	public float computeSpawnY(TextureRegion sprite) {
		return AbstractRenderer.viewport.y - sprite.getRegionHeight() * MathUtils.random(0.5f, 1.0f) * AbstractRenderer.unitScale;
	}
}
