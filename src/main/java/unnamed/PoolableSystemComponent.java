/*
 * Ashley component without fields, so its pool reset has nothing to clear.
 */
package unnamed;

public class PoolableSystemComponent implements com.badlogic.ashley.core.Component , com.badlogic.gdx.utils.Pool.Poolable{

	@Override
	public void reset() {
	}

}
