/*
 * Turns screen fractions into pixels, so scaleX(0.5f) gives half the screen width.
 */
package unnamed;

public class ScaleUtils {
    public static float scaleX(float x) {
        return ScreenMetrics.getScreenWidth() * x;
    }

    public static float scaleY(float y) {
        return ScreenMetrics.getScreenHeight() * y;
    }
}
