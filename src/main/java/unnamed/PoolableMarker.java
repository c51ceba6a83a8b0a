/*
 * A poolable component that carries no data, so reset has nothing to clear.
 */
package unnamed;

public class PoolableMarker implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable
{
	@Override
	public void reset()
	{
	}
}
