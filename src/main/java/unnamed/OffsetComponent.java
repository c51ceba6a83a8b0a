/*
 * Pooled Ashley component holding a 2D offset, which reset returns to zero for reuse.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class OffsetComponent implements Component, Pool.Poolable {
    public float offsetX = 0;
    public float offsetY = 0;

    @Override
    public void reset() {
        offsetX = 0;
        offsetY = 0;
    }
}
