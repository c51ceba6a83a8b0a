/*
 * Plays the heroes module through the real host, which is not frozen here, so frames keep running
 * on their own and the test thread only posts work to the render thread and polls for results.
 * boot opens the game once for the whole class and seeds the stored best score and chosen hero.
 * Each test then reaches its starting state with goTo or play, which post a state switch and wait
 * for it to take effect. Input goes through HostHarness.input on the render thread.
 * Hero.currentState, the stored best score and the chosen hero are global and shared by all tests,
 * so tests that change them reset them before they end.
 */
package com.meldelin.heroes;

import static org.junit.jupiter.api.Assertions.*;

import java.util.function.BooleanSupplier;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.ashley.core.Family;
import com.meldelin.heroes.components.Destructible;
import com.meldelin.heroes.components.Enemy;
import com.meldelin.heroes.components.Killable;
import com.meldelin.heroes.components.ObstacleHolder;
import com.meldelin.heroes.components.Spawnable;
import com.meldelin.heroes.models.Hero;
import com.meldelin.heroes.state.GameOverState2;
import com.meldelin.heroes.state.GameplayState2;
import com.meldelin.heroes.state.HeroChoiceState;
import com.meldelin.heroes.state.MenuState2;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.PlayerFactory;
import unnamed.PositionComponent;
import unnamed.AbstractRenderer;
import unnamed.ActionCallbackComponent;
import unnamed.GameRenderSystem;
import unnamed.SpriteComponent3;
import unnamed.EngineUpdateTask;
import unnamed.EntityState;
import unnamed.GamePrefs;
import unnamed.MapGenerator;
import unnamed.SceneTransition;
import unnamed.ScoreStorage;
import unnamed.TimeElapsedBoxManager;

/**
 * Plays heroes inside the program's host, opened from the map (a landscape game: the window turns
 * to 810x540): the module's App renders once per host frame and input goes to the game's own processors.
 */
class HeroesGameTest {
    /**
     * Window size read once, right after the game opens; tap and the screen-centre taps rely on
     * it, so it must match the size the game draws at.
     */
    static int W, H;

    @BeforeAll
    static void boot() throws Exception {
        HostHarness.start();
        HostHarness.openGame(ModuleIdent.HEROES);
        W = Gdx.graphics.getWidth();
        H = Gdx.graphics.getHeight();
        // Stored best 0 and hero "2" are the baseline the hero-choice test starts from: with no
        // score, moving on from hero 2 is refused.
        onHost(() -> {
            ScoreStorage.saveHighScore(ModuleIdent.HEROES, 0);
            GamePrefs.save("chosen_hero", "2");
        });
    }

    @AfterAll
    static void stop() {
        HostHarness.stop();
    }

    static void onHost(Runnable action) throws Exception {
        // Adapts a Runnable to the harness's Supplier and blocks until it has run on the render
        // thread; a throw inside comes back from the future's get as an exception, and a task not
        // run within 10 s fails with a timeout.
        HostHarness.onHost(() -> { action.run(); return null; });
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        // The condition is checked on the render thread, every 30 ms, for at most 30 s.
        long end = System.currentTimeMillis() + 30000;
        // One-element array, because the lambda below cannot assign a local variable.
        boolean[] met = new boolean[1];
        while (System.currentTimeMillis() < end) {
            onHost(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    static Object current() {
        // Read on the render thread when called through waitFor, so it never sees a state switch
        // that is only half done.
        return App.getInstance().getStateManager().getCurrentState();
    }

    static void goTo(Class<?> state) throws Exception {
        onHost(() -> App.getInstance().getStateManager().setState(state));
        // setState is posted and may complete on a later frame, so the test waits until the
        // current state really is of the requested class.
        waitFor(state.getSimpleName(), () -> state.isInstance(current()));
    }

    /** Presses and releases at a point given in y-up screen coordinates. */
    static void tap(float x, float y) throws Exception {
        onHost(() -> {
            // Turns y-up into y-down rows: with H = 540, y = 0 becomes row 539 and y = 539 becomes
            // row 0.
            HostHarness.input.touchDown((int) x, H - 1 - (int) y, 0, 0);
            HostHarness.input.touchUp((int) x, H - 1 - (int) y, 0, 0);
        });
    }

    static void key(int keycode) throws Exception {
        // Only keyDown is sent; onHost returns once the key has been handled, so the caller can
        // assert at once.
        onHost(() -> HostHarness.input.keyDown(keycode));
    }

    static PooledEngine engine() throws Exception {
        // The engine is a private field of EntityState, read by reflection; the current state must
        // be an EntityState, or f.get throws IllegalArgumentException.
        java.lang.reflect.Field f = EntityState.class.getDeclaredField("entitySystem");
        f.setAccessible(true);
        return (PooledEngine) f.get(current());
    }

    static void play() throws Exception {
        goTo(GameplayState2.class);
        // Both conditions are needed, because input sent during a scene transition or before the
        // hero runs would not produce the states the tests expect.
        waitFor("the run", () -> Hero.currentState == Hero.State.RUNNING && !SceneTransition.isTransitioning());
    }

    @Test
    void playFromMenuReachesHeroChoice() throws Exception {
        goTo(MenuState2.class);
        Rectangle play = ((MenuState2) current()).renderer.playButton.getBoundingRectangle();
        // Taps the centre of the play button's bounding rectangle, which is in y-up coordinates as
        // tap expects.
        tap(play.x + play.width / 2, play.y + play.height / 2);
        waitFor("hero choice", () -> current() instanceof HeroChoiceState);
    }

    @Test
    void lockedHeroIsRefusedAndUnlockedOneIsSaved() throws Exception {
        onHost(() -> ScoreStorage.saveHighScore(ModuleIdent.HEROES, 0));
        goTo(HeroChoiceState.class);
        // With a best of 0 the next hero is locked, so the choice stays "2".
        key(Input.Keys.RIGHT);
        assertEquals("2", GamePrefs.get("chosen_hero"));
        // A best of 150 unlocks the next hero, so the same key now saves "3".
        onHost(() -> ScoreStorage.saveHighScore(ModuleIdent.HEROES, 150));
        key(Input.Keys.RIGHT);
        assertEquals("3", GamePrefs.get("chosen_hero"));
        // Restores the baseline from boot for the other tests.
        onHost(() -> ScoreStorage.saveHighScore(ModuleIdent.HEROES, 0));
        GamePrefs.save("chosen_hero", "2");
    }

    @Test
    void tapJumpsAndTapInTheAirFlies() throws Exception {
        play();
        // The first tap on the ground gives JUMP; the second, while still in the air, gives FLY.
        tap(W / 2f, H / 2f);
        assertEquals(Hero.State.JUMP, Hero.currentState);
        tap(W / 2f, H / 2f);
        assertEquals(Hero.State.FLY, Hero.currentState);
        waitFor("landing", () -> Hero.currentState == Hero.State.RUNNING);
    }

    @Test
    void tapOnThePauseButtonOffItsCentrePauses() throws Exception {
        play();
        float[] at = new float[2];
        onHost(() -> { try {
            PooledEngine engine = engine();
            Entity button = engine.getEntitiesFor(Family.all(ActionCallbackComponent.class).get()).first();
            TextureRegion region = button.getComponent(SpriteComponent3.class).sprite;
            // Moves back from the button's position by a quarter of its sprite's size in world
            // units (pixels times unitScale), so the tap lands inside the button but away from the
            // point its position gives.
            Vector3 point = new Vector3(button.getComponent(PositionComponent.class).position, 0)
                    .sub(region.getRegionWidth() * AbstractRenderer.unitScale / 4, region.getRegionHeight() * AbstractRenderer.unitScale / 4, 0);
            // Camera.project gives y-up screen coordinates, the same convention tap takes.
            engine.getSystem(GameRenderSystem.class).worldCamera.project(point);
            at[0] = point.x;
            at[1] = point.y;
        } catch (Exception e) { throw new AssertionError(e); } });
        tap(at[0], at[1]);
        // The tap went to the pause button and did not make the hero jump; Spawnable entities then
        // stand for the pause overlay.
        assertEquals(Hero.State.RUNNING, Hero.currentState);
        assertTrue(engine().getEntitiesFor(Family.all(Spawnable.class).get()).size() > 0, "pause overlay");
        assertEquals(1f, Color.BLACK.a, "the shared black keeps its alpha");
        // Leaves the paused run so the next test starts from a fresh gameplay state.
        goTo(MenuState2.class);
    }

    @Test
    void mapGeneratorSpawnsGroundFirstAndWaterLater() throws Exception {
        play();
        onHost(() -> {
            float w = AbstractRenderer.viewport.x;
            // A track 30 viewport widths long, fed into a separate engine so the live game's world
            // is left untouched.
            MapGenerator map = new MapGenerator((int) (30 * w));
            map.start();
            PooledEngine world = new PooledEngine();
            map.setEngine(world);
            // At 0.4 of a screen width in, only the start of the track exists: ground but no
            // Destructible (water).
            map.follow(0.4f * w, 0);
            assertTrue(world.getEntitiesFor(Family.all(Enemy.class).get()).size() > 0, "ground");
            assertEquals(0, world.getEntitiesFor(Family.all(Destructible.class).get()).size(), "no water at the start");
            // Following to the far end produces water and obstacles as well.
            map.follow(30 * w, 0);
            assertTrue(world.getEntitiesFor(Family.all(Destructible.class).get()).size() > 0, "water further on");
            assertTrue(world.getEntitiesFor(Family.all(ObstacleHolder.class).get()).size() > 0, "obstacles");
        });
    }

    @Test
    void superFlyBonusRunsOutAfterItsTimer() throws Exception {
        play();
        // The jump tap puts the hero in the air; one direct engine update then turns this into
        // SUPER_FLY, with one timer box on screen.
        tap(W / 2f, H / 2f);
        onHost(() -> { try {
            new EngineUpdateTask(engine()).run();
        } catch (Exception e) { throw new AssertionError(e); } });
        assertEquals(Hero.State.SUPER_FLY, Hero.currentState);
        assertEquals(1, TimeElapsedBoxManager.countBoxes());
        onHost(() -> { try {
            // 210 updates of 1/30 s give 7 s of game time, run in one render-thread task so no
            // host frame runs in between; a tap is sent every 10 updates (a third of a second).
            for (int i = 0; i < 7 * 30; i++) {
                if (i % 10 == 0) { HostHarness.input.touchDown(W / 2, H / 2, 0, 0); HostHarness.input.touchUp(W / 2, H / 2, 0, 0); }
                engine().update(1 / 30f);
                // At 150 updates (5 s) the bonus must still be on; by 7 s it must be over and its
                // box gone.
                if (i == 5 * 30) assertEquals(Hero.State.SUPER_FLY, Hero.currentState);
            }
        } catch (Exception e) { throw new AssertionError(e); } });
        assertNotEquals(Hero.State.SUPER_FLY, Hero.currentState);
        assertEquals(0, TimeElapsedBoxManager.countBoxes());
    }

    @Test
    void waterKillsAndTheScoreUnlocksTheNextHero() throws Exception {
        play();
        onHost(() -> {
            try {
                PooledEngine engine = engine();
                Entity hero = engine.getEntitiesFor(Family.all(Killable.class).get()).first();
                // The entity from createPlayerEntity acts as water here; it is placed 10 units
                // ahead of the Killable hero so the running hero reaches it.
                Entity water = PlayerFactory.createPlayerEntity(engine);
                water.getComponent(PositionComponent.class).position.x =
                        hero.getComponent(PositionComponent.class).position.x + 10;
                engine.addEntity(water);
                // 149 points added before death; the next assertions check that the final score is
                // stored as the new best.
                ScoreTracker.addScore(149);
            } catch (Exception e) { throw new AssertionError(e); }
        });
        waitFor("game over", () -> current() instanceof GameOverState2);
        assertEquals(ScoreTracker.getScore(), ScoreStorage.getHighScore(ModuleIdent.HEROES));
        // ScoreTracker.getHighscore() must then give 3.
        assertEquals(3, ScoreTracker.getHighscore());
        assertNotNull(((GameOverState2) current()).renderer.scoreBoard, "unlock card");
        // Resets the best so later tests start with the next hero locked again.
        onHost(() -> ScoreStorage.saveHighScore(ModuleIdent.HEROES, 0));
    }
}
