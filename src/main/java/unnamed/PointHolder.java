/*
 * getPosition returns the held vector itself, so callers change it in place.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class PointHolder {
    private final Vector2 position = new Vector2();

    public Vector2 getPosition() {
        return position;
    }
}
