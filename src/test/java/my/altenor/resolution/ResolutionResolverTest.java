/*
 * Checks how the resolution resolvers choose an asset folder from the screen size reported by a
 * mocked Graphics. A temporary directory serves as the asset root, holding only a medium folder.
 * The fitting resolver picks a size and resolves files inside that folder. The simple resolver
 * picks by the screen's short side and keeps its first pick even when the screen changes.
 */
package my.altenor.resolution;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import my.altenor.HeadlessGdx;

class ResolutionResolverTest {

    @TempDir
    Path dir;

    /**
     * Reports the same window and back-buffer size and installs the mock as the global Graphics.
     */
    private void screen(int width, int height) {
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(width);
        when(graphics.getHeight()).thenReturn(height);
        when(graphics.getBackBufferWidth()).thenReturn(width);
        when(graphics.getBackBufferHeight()).thenReturn(height);
        Gdx.graphics = graphics;
    }

    @Test
    void picksTheResolutionFolderForTheScreen() throws Exception {
        HeadlessGdx.start();
        Graphics headless = Gdx.graphics;
        // The finally block puts back the headless Graphics, so later tests never run against the
        // last mocked screen.
        try {
            pickFolders();
        } finally {
            Gdx.graphics = headless;
        }
    }

    private void pickFolders() throws Exception {
        // Turns every relative asset path into an absolute path under the temporary directory.
        FileHandleResolver base = path -> Gdx.files.absolute(new File(dir.toFile(), path).getPath());
        // Only resources-medium exists, holding a single file, so any other name fails to resolve.
        Files.createDirectories(dir.resolve("resources-medium"));
        Files.writeString(dir.resolve("resources-medium/ui.atlas"), "x");

        // 720x1280 portrait: the largest size that fits both sides is "medium" (684x1026)
        screen(720, 1280);
        ResolutionResolver fitting = new ResolutionResolver(base, DefaultResolutions.getResolutions(null));
        assertEquals("medium", fitting.getResolution(DefaultResolutions.getResolutions(null)).folder);
        assertTrue(fitting.resolve("ui.atlas").path().endsWith("resources-medium/ui.atlas"));
        // A file that is absent from the chosen folder makes resolve throw instead of returning a
        // handle.
        assertThrows(RuntimeException.class, () -> fitting.resolve("missing.atlas"));

        // the simple resolver takes the smallest size whose short side still covers the screen's
        SimpleResolutionResolver simple = new SimpleResolutionResolver(base, DefaultResolutions.getResolutions(null));
        // Medium's short side of 684 does not cover 720, so the simple resolver moves up to large.
        assertEquals("large", simple.getDefaultResolution().folder);

        screen(1080, 1920);
        // The static pickResolution reads the current Graphics on every call, so it follows the
        // new 1080x1920 screen.
        assertEquals("hdlarge", SimpleResolutionResolver.pickResolution(DefaultResolutions.getResolutions(null)).folder);
        // each resolver keeps its first pick
        assertEquals("large", simple.getDefaultResolution().folder);
        screen(4000, 3000);
        // Even a 4000x3000 screen gets xlarge.
        assertEquals("xlarge", SimpleResolutionResolver.pickResolution(DefaultResolutions.getResolutions(null)).folder);
    }
}
