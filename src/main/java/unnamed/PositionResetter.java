/*
 * Pooled Ashley component holding a position; reset() zeroes the same Vector2 in place.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class PositionResetter implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    public Vector2 position = new Vector2();

    @Override
    public void reset () {
        this.position.x = 0;
        this.position.y = 0;
    }

}
