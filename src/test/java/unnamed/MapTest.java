/*
 * Drives the live map screen through HostHarness. onHost runs a lambda and returns its value,
 * input receives raw events, tap clicks at screen coordinates, and waitFor polls a condition with
 * a limit. The boot step stores star counts, rebuilds the map, waits for it to show and pauses
 * before the first tap. The tests share that one map and run in @Order order; the last one leaves
 * the map by loading a game, so it must come last.
 */
package unnamed;

import static com.meldelin.nimm2.megaapp.HostHarness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.loading.LoadingState;
import com.meldelin.nimm2.megaapp.loading.StateManagerHolder;
import com.meldelin.nimm2.megaapp.map.mapstates.MapRenderer;

import my.altenor.SoundManager;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * The map as the player uses it, on the real host: drags, wheel, taps on icons and popups.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class MapTest {

    @BeforeAll
    static void boot() throws Exception {
        start();
        // stars stored for one game before the map is (re)built
        onHost(() -> {
            for (ModuleIdent game : ModuleIdent.games()) {
                // WIEZA gets 2 stars and every other game 0. The flush writes them before the map
                // is rebuilt and reads them.
                ScoreStorage.getPreferences().putInteger("stars" + game.getIdent(), game == ModuleIdent.WIEZA ? 2 : 0);
            }
            ScoreStorage.getPreferences().flush();
            return null;
        });
        backToMap();
        onHost(() -> { LoadingState.open(ModuleIdent.MAP); return null; });
        waitFor(HostHarness::mapShown, 15);
        // (note)
        Thread.sleep(1200); // the gesture listener takes taps one second after the map opens
    }

    @AfterAll
    static void shutDown() throws Exception {
        stop();
    }

    static MapRenderer renderer() {
        return map().renderer;
    }

    /**
     * A sprite counts as showing a region when its top-left texture coordinates equal that
     * region's; the floats are compared exactly.
     */
    static boolean shows(Sprite sprite, String region) {
        TextureRegion r = MegaAppAssets.atlas.findRegion(region);
        return sprite.getU() == r.getU() && sprite.getV() == r.getV();
    }

    @Test
    @Order(1)
    void iconsShowStoredStars() throws Exception {
        for (SpineIconWidget icon : onHost(() -> renderer().moduleLayer.entries)) {
            // Matches the values stored in boot.
            String expected = icon.getModuleIdent() == ModuleIdent.WIEZA ? "stars2" : "stars0";
            assertTrue(shows(icon.starSprite, expected), icon.getModuleIdent() + " " + expected);
        }
    }

    @Test
    @Order(2)
    void dragAndWheelScrollWithinBounds() throws Exception {
        OrthographicCamera camera = onHost(() -> renderer().camera);
        // The test treats half the viewport height as the camera's top-most y and expects the
        // lower limit to sit below it.
        float top = camera.viewportHeight * 0.5f;
        float lower = onHost(() -> map().controller.cameraController.getLowerLimit());
        assertTrue(lower < top);
        // drag the map up: the camera goes down towards the lower games
        onHost(() -> input.touchDown(270, 600, 0, 0));
        // Thirty move events from y 580 to 0 in 20-pixel steps, between touchDown at 600 and
        // touchUp at 0.
        for (int y = 580; y >= 0; y -= 20) {
            // A fresh effectively final copy of the loop variable for the lambda.
            int dragY = y;
            onHost(() -> input.touchDragged(270, dragY, 0));
        }
        onHost(() -> input.touchUp(270, 0, 0, 0));
        float dragged = onHost(() -> camera.position.y);
        // The drag must move the camera down without passing the lower limit.
        assertTrue(dragged < top && dragged >= lower, "dragged to " + dragged);
        // wheel steps down to the lower limit, never past it
        for (int i = 0; i < 4; i++) {
            // Four steps down, each with a 700 ms pause, are expected to end on the lower limit
            // within 0.5.
            onHost(() -> input.scrolled(0, -1));
            Thread.sleep(700);
        }
        assertEquals(lower, onHost(() -> camera.position.y), 0.5f);
        // and back up to the top
        for (int i = 0; i < 4; i++) {
            onHost(() -> input.scrolled(0, 1));
            Thread.sleep(700);
        }
        assertEquals(top, onHost(() -> camera.position.y), 0.5f);
    }

    @Test
    @Order(3)
    void badgeIconOpensPopupAndCloseButtonClosesIt() throws Exception {
        Rectangle icon = onHost(() -> renderer().badgeIconSprite.getBoundingRectangle());
        // The sprite rectangle has y upward, while tap takes y downward on an 810-pixel-high
        // screen. For example, an icon at y 100 with height 40 is tapped at 810 - 100 - 20 = 690.
        tap(icon.x + icon.width / 2, 810 - icon.y - icon.height / 2);
        BadgePopup popup = onHost(() -> renderer().popup);
        assertNotNull(popup);
        Rectangle close = onHost(() -> popup.closeButton.getBoundingRectangle());
        tap(close.x + close.width / 2, 810 - close.y - close.height / 2);
        // The popup must be gone within the limit after tapping its close button.
        waitFor(() -> renderer().popup == null, 2);
    }

    @Test
    @Order(4)
    void soundButtonFlipsSound() throws Exception {
        boolean before = SoundManager.isSoundOn();
        // the sound icon sits at the top right, about 53 px wide at 540 px
        tap(508, 30);
        assertEquals(!before, onHost(SoundManager::isSoundOn));
        tap(508, 30);
        // A second tap restores the original setting, so later tests find sound as it was.
        assertEquals(before, onHost(SoundManager::isSoundOn));
    }

    @Test
    @Order(9)
    void tapOnGameIconStartsLoadingIt() throws Exception {
        // The fifth icon is expected to be SNAKE.
        SpineIconWidget icon = onHost(() -> renderer().moduleLayer.entries.get(4));
        assertEquals(ModuleIdent.SNAKE, icon.getModuleIdent());
        Rectangle bounds = onHost(() -> icon.getBounds());
        tap(bounds.x + bounds.width / 2, 810 - bounds.y - bounds.height / 2);
        waitFor(() -> StateManagerHolder.getInstance().stateManager.getCurrentState() instanceof LoadingState, 5);
        // The test expects setupInput to return the module being loaded.
        assertEquals(ModuleIdent.SNAKE, LoadingState.setupInput());
        // The map is left for good once the snake game becomes the running App.
        waitFor(() -> my.altenor.App.getInstance() instanceof com.meldelin.snakenimm2.SnakeGame, 15);
    }
}
