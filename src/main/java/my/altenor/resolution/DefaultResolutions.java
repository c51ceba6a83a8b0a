/*
 * Builds a ladder of six resolutions by scaling one reference size by 0.125, 0.25, 0.375, 0.5,
 * 0.75 and 1, in ascending order, each tagged with a name. A null argument selects the static
 * 1824x2736 size. SimpleResolutionResolver.pickResolution depends on that ascending order.
 */
package my.altenor.resolution;

import unnamed.Point2;
import unnamed.ResolutionStrategy;

public class DefaultResolutions {
    private static Point2 referenceSize;

    static {
        referenceSize = new Point2(1824.0f, 2736.0f);
    }

    public static ResolutionStrategy.Resolution[] getResolutions(Point2 referenceSize) {
        if (referenceSize == null) {
            referenceSize = DefaultResolutions.referenceSize;
        }

        // The casts truncate: from the default size, "xsmall" is 228x342 and "hdlarge" is
        // 1368x2052.
        return new ResolutionStrategy.Resolution[]{
            new ResolutionStrategy.Resolution((int) (0.125 * referenceSize.x), (int) (0.125 * referenceSize.y), "xsmall"),
            new ResolutionStrategy.Resolution((int) (0.25 * referenceSize.x), (int) (0.25 * referenceSize.y), "small"),
            new ResolutionStrategy.Resolution((int) (0.375 * referenceSize.x), (int) (0.375 * referenceSize.y), "medium"),
            new ResolutionStrategy.Resolution((int) (0.5 * referenceSize.x), (int) (0.5 * referenceSize.y), "large"),
            new ResolutionStrategy.Resolution((int) (0.75 * referenceSize.x), (int) (0.75 * referenceSize.y), "hdlarge"),
            new ResolutionStrategy.Resolution((int) referenceSize.x, (int) referenceSize.y, "xlarge")
        };
    }
}
