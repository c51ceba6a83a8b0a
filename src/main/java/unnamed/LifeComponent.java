/*
 * A pooled Ashley component holding an entity's life state; reset restores ALIVE so a reused
 * instance starts alive.
 */
package unnamed;

import com.meldelin.snakenimm2.enums.LifeState;

public class LifeComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable
{
	public LifeState state = LifeState.ALIVE;

	@Override
	public void reset()
	{
		state = LifeState.ALIVE;
	}
}
