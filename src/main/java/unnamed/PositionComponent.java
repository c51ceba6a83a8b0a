package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Heroes transform: world position, velocity, pivot offset (a fraction of the size),
 * scale and rotation in degrees.
 */
public class PositionComponent implements Component, Pool.Poolable {
	public Vector2 position = new Vector2();
	public final Vector2 velocity = new Vector2();
	public Vector2 offset = new Vector2(0.5f, 0.5f);
	public Vector2 scale = new Vector2(1f, 1f);
	public float rotation;

	@Override
	public void reset() {
		position.setZero();
		velocity.setZero();
		offset = new Vector2(0.5f, 0.5f);
		scale = new Vector2(1f, 1f);
		rotation = 0;
	}
}
