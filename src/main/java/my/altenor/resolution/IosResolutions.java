/*
 * Uses the same scaling scheme as DefaultResolutions, with a 2048x2732 default and five ascending
 * steps (0.25, 0.33, 0.48, 0.68, 1). A null argument selects the default.
 */
package my.altenor.resolution;

import unnamed.Point2;
import unnamed.ResolutionStrategy;

public class IosResolutions {
    private static Point2 referenceSize;

    static {
        referenceSize = new Point2(2048.0f, 2732.0f);
    }

    public static ResolutionStrategy.Resolution[] getResolutions(Point2 referenceSize) {
        if (referenceSize == null) {
            referenceSize = IosResolutions.referenceSize;
        }

        // Products are truncated, so "iphonehd" from the default becomes 675x901 (0.33 × 2048 =
        // 675.84, 0.33 × 2732 = 901.56).
        return new ResolutionStrategy.Resolution[]{
            new ResolutionStrategy.Resolution((int) (0.25 * referenceSize.x), (int) (0.25 * referenceSize.y), "iphone"),
            new ResolutionStrategy.Resolution((int) (0.33 * referenceSize.x), (int) (0.33 * referenceSize.y), "iphonehd"),
            new ResolutionStrategy.Resolution((int) (0.48 * referenceSize.x), (int) (0.48 * referenceSize.y), "ipad"),
            new ResolutionStrategy.Resolution((int) (0.68 * referenceSize.x), (int) (0.68 * referenceSize.y), "ipadhd"),
            new ResolutionStrategy.Resolution((int) referenceSize.x, (int) referenceSize.y, "xlarge")
        };
    }
}
