/*
 * Halves a value when the asset resolution suffix is "large", otherwise returns it unchanged.
 */
package unnamed;

import com.meldelin.snakenimm2.SnakeAssets;

public class LargeScreenScaler {
    public static float scaleForDevice(float value) {
        final boolean isLarge = SnakeAssets.getResolutionSuffix().equals("large");
        return value * (isLarge ? 0.5f : 1);
    }
}
