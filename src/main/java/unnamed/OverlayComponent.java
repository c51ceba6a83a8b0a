package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

/**
 * A filled rectangle drawn over the scene, such as the dimmed backdrop of the pause menu.
 */
public class OverlayComponent implements Component, Pool.Poolable {
	public Rectangle area;
	public Color color;

	@Override
	public void reset() {
		area = null;
		color = null;
	}
}
