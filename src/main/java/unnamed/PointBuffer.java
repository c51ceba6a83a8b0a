package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * One point handed from the level setup to the coin sweep (the planet's top, where the first coins
 * go).
 */
public class PointBuffer {

    private static final Vector2 point = new Vector2();

    public static Vector2 get() {
        return point;
    }

    public static void clear() {
        point.setZero();
    }
}
