package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * Pairs a Vector2 position with an active flag. The constructor stores the given vector itself,
 * not a copy.
 */
public class Vector2Flag {

    public Vector2 position;
    public boolean active;

    public Vector2Flag (Vector2 position, boolean active) {
        this.position = position;
        this.active = active;
    }
}
