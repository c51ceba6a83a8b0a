package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.b;

/**
 * Component holding a list of points.
 */
public class PointListComponent implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {
	public b<Vector2> points = new b<Vector2>();


	@Override
	public void reset() {
		// Clears the same list instead of replacing it, so the instance is kept when pooled.
		points.clear();
	}
}
