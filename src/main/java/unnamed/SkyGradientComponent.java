package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Holds the sky's gradient sprite; SkyFadeSystem blends its colours.
 */
public class SkyGradientComponent implements Component, Pool.Poolable {
	public GradientSprite component;

	@Override
	public void reset() {
		component = null;
	}
}
