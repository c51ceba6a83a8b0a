/*
 * Replaces the parent's selection with one driven by the current screen size, and the parent's
 * resolve reaches it through the getResolution override. pickResolution compares one side of the
 * screen with the matching side of each candidate. getResolution and getDefaultResolution store
 * the result in the inherited field on first use, so later resizes or mode changes do not alter
 * it. mode is static and applies to every instance.
 */
package my.altenor.resolution;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import unnamed.ResolutionStrategy;

public class SimpleResolutionResolver extends ResolutionResolver {

    public static Mode mode = Mode.SHORTEST_SIDE;

    public SimpleResolutionResolver(FileHandleResolver sourceStrategy, ResolutionStrategy.Resolution... resolutions) {
        super(sourceStrategy, resolutions);
    }

    public static ResolutionStrategy.Resolution pickResolution(ResolutionStrategy.Resolution... resolutions) {
        int width = Gdx.graphics.getWidth();
        int height = Gdx.graphics.getHeight();
        // Starting from the last entry means a screen larger than every candidate gets that entry;
        // an empty array throws ArrayIndexOutOfBoundsException.
        ResolutionStrategy.Resolution best = resolutions[resolutions.length - 1];

        // width holds the device side that is compared against the resolutions
        if (mode == Mode.SHORTEST_SIDE) {
            if (width >= height) {
                width = height;
            }
        } else if (width < height) {
            width = height;
        }

        // Walks down from the last entry and keeps the last one whose side still covers the
        // screen, so the array must be ascending. With DefaultResolutions on a 1080x1920 screen in
        // SHORTEST_SIDE, 1824 and 1368 cover 1080 but 912 does not, giving hdlarge.
        for (int i = resolutions.length - 1; i >= 0; --i) {
            ResolutionStrategy.Resolution current = resolutions[i];
            if (mode == Mode.SHORTEST_SIDE) {
                if (width > (current.width < current.height ? current.width : current.height)) {
                    break;
                }
            } else if (width > (current.width < current.height ? current.height : current.width)) {
                break;
            }

            best = current;
        }

        return best;
    }

    @Override
    public ResolutionStrategy.Resolution getResolution(ResolutionStrategy.Resolution... resolutions) {
        if (resolution == null) {
            resolution = pickResolution(resolutions);
        }

        return resolution;
    }

    public ResolutionStrategy.Resolution getDefaultResolution() {
        if (resolution == null) {
            resolution = pickResolution(resolutions);
        }

        return resolution;
    }

    public enum Mode {
        SHORTEST_SIDE,
        LARGEST_SIDE
    }
}
