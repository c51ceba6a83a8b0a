package unnamed;

import com.badlogic.gdx.math.MathUtils;

public class AngleUtils2 {

    /**
     * Converts arc length to an angle in radians.
     * @param arc length
     * @param r radius
     */
    public static float arcToRadians(float arc, float r) {
        // The sign of arc is dropped and the result is in radians, e.g. arc πr gives π.
        return (Math.abs(arc) / (r * MathUtils.PI2)) * 360f * MathUtils.degreesToRadians;
    }

}
