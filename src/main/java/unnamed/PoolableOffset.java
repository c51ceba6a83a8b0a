package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Two timers: offsetX is the pause drawn before the next blink, offsetY the time waited so far.
 */
public class PoolableOffset implements Component, Pool.Poolable {
	public float offsetX;
	public float offsetY;

	@Override
	public void reset() {
		offsetX = 0;
		offsetY = 0;
	}
}
