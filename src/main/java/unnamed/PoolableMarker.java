package unnamed;

/**
 * Stateless tag component; reset has nothing to restore.
 */
public class PoolableMarker implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a
{
	@Override
	public void reset()
	{
	}
}
