/*
 * Ashley component with no data, used only as a tag; reset has nothing to clear.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class BodyPartMarker implements Component, Pool.Poolable {
    @Override
    public void reset() {
    }
}
