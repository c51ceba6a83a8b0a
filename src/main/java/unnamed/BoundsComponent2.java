/*
 * Pooled component holding a rectangle and min and max vectors; reset() restores the field
 * defaults, a zero rectangle, min (0, 0) and max (1, 1).
 */
package unnamed;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class BoundsComponent2 implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    public Rectangle bounds = new Rectangle();

    public Vector2 min = new Vector2(0, 0);

    public Vector2 max = new Vector2(1, 1);

    @Override
    public void reset() {
        bounds.x = 0;
        bounds.y = 0;
        bounds.width = 0;
        bounds.height = 0;
        min.x = 0;
        min.y = 0;
        max.x = 1;
        max.y = 1;
    }
}
