/*
 * An abstract file-handle resolver holding a source resolver and a non-empty set of resolutions,
 * each with a folder name; subclasses supply resolve. The static selectBest picks one resolution
 * by comparing entries against the back-buffer size, and the screen's orientation decides which
 * axes are compared.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public abstract class ResolutionStrategy implements FileHandleResolver {
    protected final FileHandleResolver sourceStrategy;
    protected final Resolution[] resolutions;

    public ResolutionStrategy(FileHandleResolver sourceStrategy, Resolution... resolutions) {
        // An empty array is rejected, which also guarantees that resolutions[0] exists.
        if (resolutions.length == 0)
            throw new IllegalArgumentException("At least one Resolution needs to be supplied.");

        this.sourceStrategy = sourceStrategy;
        this.resolutions = resolutions;
    }

    // Picks the largest resolution that still fits the screen; in landscape the axes are swapped.
    public static Resolution selectBest(Resolution... resolutions) {
        int width = Gdx.graphics.getBackBufferWidth();
        int height = Gdx.graphics.getBackBufferHeight();
        // The first entry is the fallback and is returned even if it is larger than the screen.
        Resolution bestResolution = resolutions[0];

        if (width < height) {
            for (int i = 0, n = resolutions.length; i < n; i++) {
                Resolution resolution = resolutions[i];
                // A candidate must fit and be at least as large as the current best on both axes,
                // so one that is bigger on only one axis is skipped; on 1080×1920 with 720×1280
                // and 1080×1920, the latter wins.
                if (width >= resolution.width && resolution.width >= bestResolution.width && height >= resolution.height && resolution.height >= bestResolution.height) {
                    bestResolution = resolutions[i];
                }
            }
        } else {
            for (int i = 0, n = resolutions.length; i < n; i++) {
                Resolution resolution = resolutions[i];
                // In landscape the resolution's height is compared to the screen width; on
                // 1920×1080, 720×1280 fits since 1920 ≥ 1280 and 1080 ≥ 720.
                if (width >= resolution.height && resolution.height >= bestResolution.height && height >= resolution.width && resolution.width >= bestResolution.width) {
                    bestResolution = resolutions[i];
                }
            }
        }

        return bestResolution;
    }

    public static class Resolution {
        public final int width;
        public final int height;
        public final String folder;

        public Resolution(int width, int height, String folder) {
            this.width = width;
            this.height = height;
            this.folder = folder;
        }
    }
}
