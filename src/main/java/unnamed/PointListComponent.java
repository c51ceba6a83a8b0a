/*
 * Component holding an Array of Vector2 points; reset clears it so a pooled instance starts empty
 * while keeping the same Array object.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

/**
 * Component holding a list of points.
 */
public class PointListComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
	public Array<Vector2> points = new Array<Vector2>();


	@Override
	public void reset() {
		points.clear();
	}
}
