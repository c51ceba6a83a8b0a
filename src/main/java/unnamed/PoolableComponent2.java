/*
 * Ashley component without fields, so its pool reset has nothing to clear.
 */
package unnamed;

public class PoolableComponent2 implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

	@Override
	public void reset() {
	}

}
