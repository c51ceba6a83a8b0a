package unnamed;

import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.math.MathUtils;

public class SpawnHeightCalculator implements SpawnPositionProvider {
	public float computeSpawnY(o sprite) {
		// Result is the viewport height minus an offset scaled by the sprite and unitScale.
		return AbstractRenderer.viewport.height - sprite.s() * MathUtils.e(0.5f, 1.0f) * AbstractRenderer.unitScale;
	}
}
