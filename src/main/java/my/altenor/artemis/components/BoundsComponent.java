/*
 * Pooled per-entity rectangle with an offset and a size multiplier. Reset restores zero bounds,
 * zero offset and a factor of one, so a recycled instance starts clean.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class BoundsComponent extends PooledComponent {

    public Rectangle bounds = new Rectangle();
    public Vector2 offset = new Vector2(0, 0);
    /**
     * Multiplies the measured width and height in BoundsSystem; 1 keeps the source size.
     */
    public Vector2 sizeFactor = new Vector2(1, 1);

    @Override
    public void reset() {
        bounds.x = 0;
        bounds.y = 0;
        bounds.width = 0;
        bounds.height = 0;
        offset.x = 0;
        offset.y = 0;
        sizeFactor.x = 1;
        sizeFactor.y = 1;
    }

}
