/*
 * Marks an entity as a score label; it holds no data, so reset clears nothing.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class ScoreLabelMarker implements Component, Pool.Poolable {

	@Override
	public void reset() {
	}

}
