/*
 * Defines a menu, a game and a bonus state whose renderer, controller and input processor classes
 * come from annotations. The test then drives a GameStateManager through key presses: ENTER goes
 * from menu to game, BACK returns to the menu, and B asks for the bonus state, which is guarded by
 * a StateAcl. Input processors switch states through the shared static manager, so each test
 * assigns it before setting its first state.
 */
package my.altenor.states;

import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.g2d.Batch;

import my.altenor.HeadlessGdx;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;

class GameStateManagerTest {

    /**
     * Static so the nested input processors can reach it; each test replaces it with a fresh
     * manager.
     */
    static GameStateManager manager;

    /**
     * A renderer that does nothing, so states can be built without drawing anything.
     */
    public static class PlainRenderer<S extends AppState> extends AppRenderer<S> {
        public PlainRenderer(S state) { super(state); }
        public void render(Batch batch) { }
        public void resize2(int width, int height) { }
        public void dispose() { }
    }

    public static class MenuRenderer extends PlainRenderer<MenuState> {
        public MenuRenderer(MenuState state) { super(state); }
    }

    public static class GameRenderer extends PlainRenderer<GameState> {
        public GameRenderer(GameState state) { super(state); }
    }

    /**
     * Adds up each delta so the test can see that manager updates reach the state's controller.
     */
    public static class CountingController<S extends AppState> extends AppController<S> {
        float time;
        public CountingController(S state) { super(state); }
        public void update(float dt) { time += dt; }
    }

    public static class MenuController extends CountingController<MenuState> {
        public MenuController(MenuState state) { super(state); }
    }

    public static class GameController extends CountingController<GameState> {
        public GameController(GameState state) { super(state); }
    }

    /** ENTER starts the game, B asks for the protected bonus level. */
    public static class MenuInput extends AppInputProcessor<MenuState> {
        public MenuInput(MenuState state) { super(state); }
        public boolean keyDown(int keycode) {
            if (keycode == Input.Keys.ENTER) manager.setState(GameState.class);
            if (keycode == Input.Keys.B) manager.setState(BonusState.class);
            return true;
        }
        public boolean keyUp(int keycode) { return false; }
        public boolean keyTyped(char character) { return false; }
        public boolean touchDown(int x, int y, int pointer, int button) { return false; }
        public boolean touchUp(int x, int y, int pointer, int button) { return false; }
        public boolean touchDragged(int x, int y, int pointer) { return false; }
        public boolean mouseMoved(int x, int y) { return false; }
        public boolean scrolled(float amountX, float amountY) { return false; }
    }

    /**
     * Keeps MenuInput's handlers that return false and overrides keyDown only, so BACK leads to a
     * new menu.
     */
    public static class GameInput extends MenuInput {
        public GameInput(GameState state) { super(null); }
        public boolean keyDown(int keycode) {
            if (keycode == Input.Keys.BACK) manager.setState(MenuState.class);
            return true;
        }
    }

    /**
     * The manager creates these three bound classes for the state, as the instance-type assertions
     * show.
     */
    @RenderWith(MenuRenderer.class)
    @ControllerBinding(MenuController.class)
    @InputProcessorBinding(MenuInput.class)
    public static class MenuState extends AppState<MenuRenderer, MenuController> {
        boolean disposed;
        /**
         * Records disposal so the test can tell that leaving the menu disposed it.
         */
        public void dispose() { disposed = true; }
    }

    @RenderWith(GameRenderer.class)
    @ControllerBinding(GameController.class)
    @InputProcessorBinding(GameInput.class)
    public static class GameState extends AppState<GameRenderer, GameController> {
        public void dispose() { }
    }

    /**
     * Has no input binding of its own.
     */
    @RenderWith(GameRenderer.class)
    @ControllerBinding(GameController.class)
    public static class BonusState extends GameState { }

    @BeforeAll
    static void startBackend() {
        HeadlessGdx.start();
    }

    @Test
    void keysSwitchBetweenAnnotatedStates() {
        manager = new GameStateManager(null);
        manager.setState(MenuState.class);
        MenuState menu = (MenuState) manager.getCurrentState();
        assertInstanceOf(MenuRenderer.class, menu.renderer);
        assertInstanceOf(MenuController.class, menu.controller);
        // The renderer is built with the state it belongs to.
        assertSame(menu, menu.renderer.getState());

        // A manager update of 0.5 reaches the current controller unchanged.
        manager.update(0.5f);
        assertEquals(0.5f, menu.controller.time, 1e-6);

        menu.inputProcessor.keyDown(Input.Keys.ENTER);
        assertInstanceOf(GameState.class, manager.getCurrentState());
        // Switching replaces the current state instead of stacking it, and disposes the old one.
        assertEquals(1, manager.getStateCount());
        assertTrue(menu.disposed);

        ((GameState) manager.getCurrentState()).inputProcessor.keyDown(Input.Keys.BACK);
        assertInstanceOf(MenuState.class, manager.getCurrentState());
        // Returning to the menu builds a new MenuState instead of reusing the disposed one.
        assertNotSame(menu, manager.getCurrentState());
    }

    @Test
    void protectedStateRunsItsGuard() {
        manager = new GameStateManager(null);
        boolean[] unlocked = {false};
        int[] refusals = {0};
        // The first lambda decides access; the second runs on refusal, counting it and sending the
        // manager to the menu.
        manager.protectState(BonusState.class, new GameStateManager.StateAcl(
                () -> unlocked[0],
                () -> { refusals[0]++; manager.setState(MenuState.class); }));
        // A class can be protected only once; a second protectState for it throws.
        assertThrows(RuntimeException.class, () -> manager.protectState(BonusState.class,
                new GameStateManager.StateAcl(() -> true, () -> { })));

        manager.setState(MenuState.class);
        ((MenuState) manager.getCurrentState()).inputProcessor.keyDown(Input.Keys.B);
        // While locked, B runs the refusal once and a menu stays current.
        assertEquals(1, refusals[0]);
        assertInstanceOf(MenuState.class, manager.getCurrentState());

        unlocked[0] = true;
        ((MenuState) manager.getCurrentState()).inputProcessor.keyDown(Input.Keys.B);
        // Once unlocked, the refusal does not run again and the bonus state becomes current.
        assertEquals(1, refusals[0]);
        assertInstanceOf(BonusState.class, manager.getCurrentState());
    }
}
