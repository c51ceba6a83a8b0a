/*
 * Ashley component holding a rectangle, an offset and a scale, reusable through a libGDX pool.
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public
class BoundsComponent3 implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
    public Rectangle bounds;
    public Vector2 offset;
    public Vector2 scale;

    public BoundsComponent3() {
        bounds = new Rectangle();
        offset = new Vector2(0, 0);
        scale = new Vector2(1, 1);
    }

    /**
     * Restores the constructor's values in place (zero rectangle and offset, unit scale), so
     * pooled instances keep their existing objects.
     */
    @Override
    public void reset() {
        bounds.x = 0;
        bounds.y = 0;
        bounds.width = 0;
        bounds.height = 0;
        offset.x = 0;
        offset.y = 0;
        scale.x = 1;
        scale.y = 1;
    }
}
