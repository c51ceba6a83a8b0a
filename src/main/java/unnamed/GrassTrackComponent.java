package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Holds the grass strip drawn as a repeating track.
 */
public class GrassTrackComponent implements Component, Pool.Poolable {
	public RepeatingTrack component;

	@Override
	public void reset() {
		component = null;
	}
}
