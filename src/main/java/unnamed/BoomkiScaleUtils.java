/*
 * Turns screen fractions into sizes, e.g. width 800 and base 0.5 give 400.
 */
package unnamed;

public class BoomkiScaleUtils {
    public static float scaleWidth(float base) {
        return ScreenSize.getScreenWidth() * base;
    }

    public static float scaleHeight(float base) {
        return ScreenSize.getScreenHeight() * base;
    }
}
