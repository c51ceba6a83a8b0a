/*
 * Rounds value down to a step of 1/accuracy; e.g. accuracy 10 turns 3.47 into 3.4.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;

public class RoundingUtils {
    public static float roundTo(float accuracy, float value) {
        return MathUtils.floor(value * accuracy) / accuracy;
    }
}
