/*
 * Shared tuning values for interpolation, spawn height, gravity and jumping; all but the
 * interpolation are mutable statics.
 */
package unnamed;

import com.badlogic.gdx.math.Interpolation;

public class GameConstants {

    public static final Interpolation defaultPivot = Interpolation.smooth;

    public static int spawnHeight = 190;

    public static float gravityScale = 3.0f;
    public static float jumpForce = 10.4f;
}
