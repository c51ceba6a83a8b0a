/*
 * Drives the snake module through the shared HostHarness: the game is opened once from the map,
 * then each test either lets the host render and taps buttons through the installed input
 * processor, or freezes the host and advances the game's Ashley engine itself in fixed steps. The
 * helpers reach the engine of the current state by reflection, so engine(), first(), head() and
 * step() only work while that state is an EntityState such as GamePlayState. Preferences and
 * GameProgress are shared by all tests, so newGame() sets the difficulty and joystick choice
 * before each round.
 */
package com.meldelin.snakenimm2;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.util.function.BooleanSupplier;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.ashley.core.Component;
import com.meldelin.snakenimm2.configs.GameProgress;
import com.meldelin.snakenimm2.configs.PreferencesHolder;
import com.meldelin.snakenimm2.enums.Weather;
import com.meldelin.snakenimm2.factories.SnakeFactory;
import com.meldelin.snakenimm2.states.GameOverState;
import com.meldelin.snakenimm2.states.GamePlayState;
import com.meldelin.snakenimm2.systems.InputSystem2;
import com.meldelin.snakenimm2.systems.MovementSystem;
import com.meldelin.snakenimm2.systems.NoWallsAnomaly;
import com.meldelin.snakenimm2.systems.SlowDownAnomaly;
import com.meldelin.snakenimm2.systems.MorePointsAnomaly;
import com.meldelin.snakenimm2.systems.ConfusedDirectionsAnomaly;
import com.meldelin.snakenimm2.systems.WeatherSystem;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.snakenimm2.states.MenuState;
import com.meldelin.snakenimm2.states.RulesState;

import my.altenor.App;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.CoinComponent2;
import unnamed.EntityState;
import unnamed.MenuMarker;
import unnamed.MovementState;
import unnamed.BodyPartMarker;
import unnamed.SnakeHeadMarker;
import unnamed.ResettableCounters;
import unnamed.ScoreStorage;
import unnamed.SpriteComponent2;
import unnamed.SpriteParams;

/**
 * Plays the snake game inside the program's host, opened from the map: the module's App renders
 * once per host frame and input goes to the game's own processors.
 */
class SnakeGameTest {

    /**
     * Opening the game once for the whole class means each test starts in whatever state the
     * previous one left, so every test first sets the state it needs.
     */
    @BeforeAll
    static void boot() throws Exception {
        HostHarness.start();
        HostHarness.openGame(ModuleIdent.SNAKE);
    }

    @AfterAll
    static void stop() {
        HostHarness.stop();
    }

    /**
     * Wraps the Runnable as a callable returning null, the form HostHarness.onHost takes, so the
     * action runs on the host thread.
     */
    static void onHost(Runnable action) throws Exception {
        HostHarness.onHost(() -> { action.run(); return null; });
    }

    /**
     * Polls the condition on the host thread every 30 ms for up to 30 s and fails the test with
     * the given description when time runs out; the one-element array carries the result out of
     * the lambda, whose captured locals must be effectively final.
     */
    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        boolean[] met = new boolean[1];
        while (System.currentTimeMillis() < end) {
            onHost(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    static Object current() {
        return App.getInstance().getStateManager().getCurrentState();
    }

    /** Taps the centre of a rectangle given in y-up screen coordinates. */
    static void tap(Rectangle r) throws Exception {
        // The touch processor takes y down from the top of an 810 px screen, so for x 100, width
        // 40, y 200, height 60 the tap lands at 120, 810 - 230 = 580.
        int x = (int) (r.x + r.width / 2), y = 810 - (int) (r.y + r.height / 2);
        onHost(() -> {
            Gdx.input.getInputProcessor().touchDown(x, y, 0, 0);
            Gdx.input.getInputProcessor().touchUp(x, y, 0, 0);
        });
    }

    /** Presses the centre of one rectangle and lets go over the centre of another (y-up screen coordinates). */
    static void pressAndRelease(Rectangle down, Rectangle up) throws Exception {
        onHost(() -> {
            // Down and up go to the processor in the same host task, so no frame runs between
            // them.
            Gdx.input.getInputProcessor().touchDown((int) (down.x + down.width / 2), 810 - (int) (down.y + down.height / 2), 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) (up.x + up.width / 2), 810 - (int) (up.y + up.height / 2), 0, 0);
        });
    }

    static PooledEngine engine() {
        try {
            // The engine is a private field of EntityState, read from the current state by
            // reflection; a missing field becomes an AssertionError that fails the test.
            java.lang.reflect.Field f = EntityState.class.getDeclaredField("entitySystem");
            f.setAccessible(true);
            return (PooledEngine) f.get(current());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @SafeVarargs
    static Entity first(Class<? extends Component>... types) {
        // Takes the first entity having all the given components, in the engine's own order, so it
        // suits components only one entity carries, such as the snake head.
        return engine().getEntitiesFor(Family.all(types).get()).first();
    }

    /** The entity drawing the given snake atlas region. */
    static Entity bySprite(String region) {
        for (Entity e : engine().getEntitiesFor(Family.all(SpriteParams.class).get())) {
            SpriteParams p = e.getComponent(SpriteParams.class);
            // Compared by reference, so the sprite must hold the very region object the atlas
            // returns.
            if (p.sprite == SnakeAssets.snakeAtlas.findRegion(region)) return e;
        }
        throw new AssertionError("no entity shows " + region);
    }

    static void step(float seconds) throws Exception {
        // Updates the engine directly in 1/60 s ticks instead of waiting for host frames, so 0.5 s
        // is about 30 updates and the timing does not depend on the clock.
        onHost(() -> { for (float t = 0; t < seconds; t += 1 / 60f) engine().update(1 / 60f); });
    }

    static MovementState head() {
        return first(SnakeHeadMarker.class).getComponent(MovementState.class);
    }

    static void key(int keycode) throws Exception {
        // Feeds the key straight to InputSystem2, bypassing the Gdx input processors.
        onHost(() -> engine().getSystem(InputSystem2.class).keyDown(keycode));
    }

    /** A fresh game with the difficulty already chosen, stepped by the test. */
    static void newGame() throws Exception {
        HostHarness.freeze();
        onHost(() -> {
            // Stored before GamePlayState is entered, so the new game finds a difficulty already
            // chosen and the joystick off; the 0.1 s of steps then runs its first updates.
            PreferencesHolder.getPreferences().putString("difficulty_level", "HARD");
            PreferencesHolder.getPreferences().putBoolean("joystick", false);
            App.getInstance().getStateManager().setState(GamePlayState.class);
        });
        step(0.1f);
    }

    @Test
    void playFromMenuShowsDifficultyChoiceAndEasyIsRemembered() throws Exception {
        // newGame leaves the host frozen, so unfreezing lets host frames run again for the menu to
        // show and take taps.
        HostHarness.unfreeze();
        onHost(() -> App.getInstance().getStateManager().setState(MenuState.class));
        waitFor("menu", () -> current() instanceof MenuState);
        // waitFor only checks the state's class, so a short wait passes before the button bounds
        // are read.
        Thread.sleep(200);
        MenuState menu = (MenuState) current();
        tap(menu.renderer.playButton.actors[0].getBoundingRectangle());
        waitFor("gameplay", () -> current() instanceof GamePlayState);
        HostHarness.freeze();
        step(0.1f);
        // Right after play the difficulty choice is present as MenuMarker entities and the snake
        // does not move yet.
        assertTrue(engine().getEntitiesFor(Family.all(MenuMarker.class).get()).size() > 0);
        assertFalse(engine().getSystem(MovementSystem.class).checkProcessing());

        tap(bySprite("btn_easy").getComponent(unnamed.BoundsComponent2.class).bounds);
        step(0.1f);
        HostHarness.runPosted();
        assertEquals("EASY", PreferencesHolder.getPreferences().getString("difficulty_level"));
        assertEquals(0, engine().getEntitiesFor(Family.all(MenuMarker.class).get()).size());
        assertTrue(engine().getSystem(MovementSystem.class).checkProcessing());
        // EASY is stored, the choice disappears, movement starts and the head counter holds the
        // easy length.
        assertEquals(SnakeFactory.getEasySnakeLength(), first(SnakeHeadMarker.class).getComponent(ResettableCounters.class).amount);
    }

    @Test
    void releaseOverAButtonNotPressedRunsNothing() throws Exception {
        // A zero-size rectangle at 5, 405 taps x 5, y 810 - 405 = 405, away from the buttons.
        Rectangle beside = new Rectangle(5, 405, 0, 0);
        HostHarness.unfreeze();
        onHost(() -> App.getInstance().getStateManager().setState(MenuState.class));
        waitFor("menu", () -> current() instanceof MenuState);
        Thread.sleep(200);
        MenuState menu = (MenuState) current();
        Rectangle play = menu.renderer.playButton.actors[0].getBoundingRectangle();
        // play is pressed and let go of beside the buttons, then help is pressed and let go of over play
        pressAndRelease(play, beside);
        pressAndRelease(menu.renderer.helpButton.actors[0].getBoundingRectangle(), play);
        Thread.sleep(200);
        // A press and release only count when both land on the same button, so the menu stays the
        // same object.
        assertSame(menu, current());

        onHost(() -> App.getInstance().getStateManager().setState(GameOverState.class));
        waitFor("game over", () -> current() instanceof GameOverState);
        Thread.sleep(200);
        GameOverState gameOver = (GameOverState) current();
        Rectangle home = gameOver.renderer.homeButton.actors[0].getBoundingRectangle();
        pressAndRelease(home, beside);
        pressAndRelease(gameOver.renderer.retryButton.actors[0].getBoundingRectangle(), home);
        Thread.sleep(200);
        assertSame(gameOver, current());
    }

    @Test
    void directionTurnsHeadOnNextGridStep() throws Exception {
        newGame();
        key(Keys.RIGHT);
        step(0.05f);
        assertTrue(head().position.x > 0);
        key(Keys.UP);
        // The new direction goes into the velocity at once while the position keeps finishing the
        // step to the right; after 0.5 s the head has turned, with x back at 0 and y rising.
        assertTrue(head().velocity.y > 0);
        assertTrue(head().position.x > 0, "the current step is finished first");
        step(0.5f);
        assertEquals(0, head().position.x);
        assertTrue(head().position.y > 0);
    }

    @Test
    void coinGrowsSnakeAndScores() throws Exception {
        newGame();
        int parts = engine().getEntitiesFor(Family.all(BodyPartMarker.class).get()).size();
        int score = GameProgress.score;
        // Moving the coin onto the head's texture position makes the next steps collect it: one
        // more body part and 100 points times GameProgress.startLevel, e.g. 100 at level 1.
        onHost(() -> first(CoinComponent2.class).getComponent(unnamed.TextureOffsetComponent.class).position
                .set(first(SnakeHeadMarker.class).getComponent(unnamed.TextureOffsetComponent.class).position));
        step(0.1f);
        assertEquals(parts + 1, engine().getEntitiesFor(Family.all(BodyPartMarker.class).get()).size());
        assertEquals(score + 100 * GameProgress.startLevel, GameProgress.score);
    }

    @Test
    void wallEndsGameAndStoresNewBest() throws Exception {
        newGame();
        // A stored best of 0 makes the round's score a new best.
        onHost(() -> ScoreStorage.saveHighScore(ModuleIdent.SNAKE, 0));
        GameProgress.score = 700;
        // Heading down for 10 s of steps runs the head into the wall; the host is then unfrozen so
        // the game-over state can be shown.
        key(Keys.DOWN);
        step(10f);
        HostHarness.unfreeze();
        waitFor("game over", () -> current() instanceof GameOverState);
        // a coin met on the way may have added to the 700
        assertTrue(GameProgress.score >= 700);
        // The final score is both the snake high score and the best score handed to the host.
        assertEquals(GameProgress.score, ScoreStorage.getHighScore(ModuleIdent.SNAKE));
        assertEquals(GameProgress.score, MegaAppScores.getBestScore());
        // "again" starts the next game
        tap(((GameOverState) current()).renderer.homeButton.actors[0].getBoundingRectangle());
        waitFor("next game", () -> current() instanceof GamePlayState);
    }

    @Test
    void pauseStopsSnakeAndBackResumes() throws Exception {
        newGame();
        key(Keys.RIGHT);
        step(0.1f);
        tap(bySprite("btn_pause").getComponent(unnamed.BoundsComponent2.class).bounds);
        // While paused, further steps leave the head's drawn x unchanged; after back, 0.5 s of
        // steps moves it again.
        step(0.1f);
        float x = first(SnakeHeadMarker.class).getComponent(unnamed.TextureOffsetComponent.class).position.x;
        step(0.5f);
        assertEquals(x, first(SnakeHeadMarker.class).getComponent(unnamed.TextureOffsetComponent.class).position.x);
        tap(bySprite("btn_back").getComponent(unnamed.BoundsComponent2.class).bounds);
        step(0.5f);
        assertNotEquals(x, first(SnakeHeadMarker.class).getComponent(unnamed.TextureOffsetComponent.class).position.x);
    }

    @Test
    void bonusesTakeEffectAndExpire() throws Exception {
        newGame();
        int speed = head_speed();
        onHost(() -> engine().getSystem(SlowDownAnomaly.class).setProcessing(true));
        // SlowDownAnomaly halves the head counter with integer division and restores it after
        // about 5 s.
        assertEquals(speed / 2, head_speed());
        step(5.1f);
        assertEquals(speed, head_speed());

        onHost(() -> engine().getSystem(MorePointsAnomaly.class).setProcessing(true));
        // MorePointsAnomaly lifts startLevel, the points multiplier seen in
        // coinGrowsSnakeAndScores, to 5 for about 10 s.
        assertEquals(5, GameProgress.startLevel);
        step(10.1f);
        assertEquals(1, GameProgress.startLevel);

        onHost(() -> engine().getSystem(NoWallsAnomaly.class).setProcessing(true));
        // NoWallsAnomaly is still running at 9.9 s and off by 10.1 s, which pins its length
        // between the two.
        step(9.9f);
        assertTrue(engine().getSystem(NoWallsAnomaly.class).checkProcessing());
        step(0.2f);
        assertFalse(engine().getSystem(NoWallsAnomaly.class).checkProcessing());
    }

    static int head_speed() {
        return first(SnakeHeadMarker.class).getComponent(ResettableCounters.class).amount;
    }

    @Test
    void confusedDirectionsInvertControlsForFourSeconds() throws Exception {
        newGame();
        // the snake stands still, so every request is taken
        onHost(() -> engine().getSystem(MovementSystem.class).setProcessing(false));
        onHost(() -> engine().getSystem(ConfusedDirectionsAnomaly.class).setProcessing(true));
        key(Keys.LEFT);
        // While confused, LEFT gives a rightward velocity; after 4.1 s LEFT turns left again.
        assertTrue(head().velocity.x > 0);
        step(4.1f);
        key(Keys.LEFT);
        assertTrue(head().velocity.x < 0);
    }

    @Test
    void floorFillsTheArenaUpToTheWalls() throws Exception {
        newGame();
        float right = 0, top = 0;
        // Each floor tile is 60 px square, so the far edges are the largest tile position plus 60:
        // 9 × 60 = 540 wide, and at least 755 - 20 = 735 high.
        for (unnamed.Vector2Flag tile : first(SpriteComponent2.class).getComponent(SpriteComponent2.class).frames) {
            right = Math.max(right, tile.position.x + 60);
            top = Math.max(top, tile.position.y + 60);
        }
        // nine 60 px columns, rows up to the top wall (play height 755, wall 20)
        assertEquals(540, right);
        assertTrue(top >= 735, "floor ends at " + top);
    }

    @Test
    void dayAndNightAlternateEveryTwentySeconds() throws Exception {
        newGame();
        SpriteComponent2 floor = first(SpriteComponent2.class).getComponent(SpriteComponent2.class);
        // With movement off the head cannot reach a wall during the 40 s of steps.
        onHost(() -> engine().getSystem(MovementSystem.class).setProcessing(false));
        step(20.1f);
        // At 20.1 s the weather is NIGHT with the night tile as the floor's second texture; 20 s
        // later, at 40.1 s, it is DAY with the green tile again.
        assertEquals(Weather.NIGHT, engine().getSystem(WeatherSystem.class).weather);
        assertSame(SnakeAssets.snakeAtlas.findRegion("tile_night"), floor.textureB);
        step(20f);
        assertEquals(Weather.DAY, engine().getSystem(WeatherSystem.class).weather);
        assertSame(SnakeAssets.snakeAtlas.findRegion("tile_green"), floor.textureB);
    }

    @Test
    void rulesToggleJoystickAndBackReturnsToMenu() throws Exception {
        HostHarness.unfreeze();
        onHost(() -> App.getInstance().getStateManager().setState(MenuState.class));
        waitFor("menu", () -> current() instanceof MenuState);
        Thread.sleep(200);
        tap(((MenuState) current()).renderer.helpButton.actors[0].getBoundingRectangle());
        waitFor("rules", () -> current() instanceof RulesState);
        boolean joystick = PreferencesHolder.getPreferences().getBoolean("joystick", false);
        onHost(() -> {
            com.badlogic.gdx.scenes.scene2d.ui.Image image = ((RulesState) current()).renderer.joystickButton;
            // scroll the fourth image into view, then tap it
            com.badlogic.gdx.scenes.scene2d.ui.ScrollPane pane = (com.badlogic.gdx.scenes.scene2d.ui.ScrollPane) image.getParent().getParent();
            pane.layout();
            pane.scrollTo(image.getX(), image.getY(), image.getWidth(), image.getHeight());
            pane.updateVisualScroll();
            pane.layout();
            com.badlogic.gdx.math.Vector2 v = image.getStage().stageToScreenCoordinates(
                    image.localToStageCoordinates(new com.badlogic.gdx.math.Vector2(10, 10)));
            Gdx.input.getInputProcessor().touchDown((int) v.x, (int) v.y, 0, 0);
            Gdx.input.getInputProcessor().touchUp((int) v.x, (int) v.y, 0, 0);
        });
        // The tap flips the stored joystick choice and the joystick assets' loaded state to match;
        // BACK then returns to the menu.
        assertEquals(!joystick, PreferencesHolder.getPreferences().getBoolean("joystick", false));
        assertEquals(!joystick, SnakeAssets.isJoystickLoaded());
        onHost(() -> Gdx.input.getInputProcessor().keyDown(Keys.BACK));
        waitFor("menu again", () -> current() instanceof MenuState);
    }
}
