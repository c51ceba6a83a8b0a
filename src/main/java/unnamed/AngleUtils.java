package unnamed;

import com.badlogic.gdx.math.MathUtils;

public class AngleUtils
{
    /** normalize angle to [0, 360] interval **/
    public static float normalizeDegrees(float angle)
    {
        // Java % keeps the sign: -90 % 360 is -90, returned as 270.
        angle %= 360;
        return angle >= 0 ? angle : angle + 360;
    }

    /** normalize angle to [0, 2PI] interval **/
    public static float normalizeRadians(float angle)
    {
        angle %= MathUtils.PI2;
        return angle >= 0 ? angle : angle + MathUtils.PI2;
    }
}
