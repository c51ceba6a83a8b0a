/*
 * Drives superpaczka through HostHarness with the host frozen, so the test itself runs host frames
 * one at a time, paced to about 60 a second. Taps are simulated by making the mocked Gdx.input
 * answer from static fields for exactly one frame, and game objects are found through the artemis
 * World of the current screen, by component aspect or by Renderable name. Tests share GameState's
 * static fields and the one opened game, so each sets the values it checks before acting.
 */
package com.meldelin.superpaczka;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import java.util.function.BooleanSupplier;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.World;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.GameplayState;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.components.Obstacle;
import com.meldelin.superpaczka.gameplay.map.GameTimerSystem;
import com.meldelin.superpaczka.menu.MenuScreen;

import my.altenor.App;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.GameScreenBase;

/**
 * Plays superpaczka inside the program's host, opened from the map (a landscape game: the window
 * turns to 810x540); the test steps the host's frames, and taps reach the game through the polled
 * input (justTouched, getX, getY), as on a phone.
 */
class SuperPaczkaGameTest {
    /**
     * Volatile because the mocked input may be polled on the host thread while the test thread
     * sets these values.
     */
    static volatile boolean touched;
    static volatile int touchX, touchY;
    /**
     * Earliest time, in ms, at which frame() lets the next frame run.
     */
    static long nextFrame;

    @BeforeAll
    static void boot() throws Exception {
        HostHarness.start();
        HostHarness.openGame(ModuleIdent.SUPER_PACZKA);
        HostHarness.freeze();
        // thenAnswer reads the fields at each call, so changing them later changes what the game
        // polls.
        when(Gdx.input.justTouched()).thenAnswer(inv -> touched);
        when(Gdx.input.isTouched()).thenAnswer(inv -> touched);
        when(Gdx.input.getX()).thenAnswer(inv -> touchX);
        when(Gdx.input.getY()).thenAnswer(inv -> touchY);
    }

    @AfterAll
    static void stop() {
        HostHarness.stop();
    }

    static void onHost(Runnable action) throws Exception {
        HostHarness.onHost(() -> { action.run(); return null; });
    }

    /**
     * Turns HostHarness's checked exceptions into an AssertionError so the helper can be used
     * inside lambdas and loops.
     */
    static void frames(int n) {
        try {
            HostHarness.frames(n);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** One host frame, paced to 60 a second so the game's Timer tasks keep step with the frames. */
    static void frame() {
        // Sleeps out whatever is left of the 16 ms since the last frame; seconds(0.3f) is then 18
        // frames, about 0.3 s.
        long wait = nextFrame - System.currentTimeMillis();
        if (wait > 0) try { Thread.sleep(wait); } catch (InterruptedException e) { }
        nextFrame = System.currentTimeMillis() + 16;
        frames(1);
    }

    static void seconds(float seconds) {
        for (int i = 0; i < seconds * 60; i++) frame();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        // Each failed check runs one more frame, so the game advances while the test waits; the
        // condition is read on the test thread.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            frame();
        }
    }

    /** One frame in which the finger comes down at the given screen point (y down). */
    static void touchFrame(int x, int y) {
        touchX = x;
        touchY = y;
        touched = true;
        frame();
        // touched is true for one frame only, so justTouched reports a single tap.
        touched = false;
    }

    static Object current() {
        return App.getInstance().getStateManager().getCurrentState();
    }

    static World world() {
        return ((GameScreenBase) current()).getWorld();
    }

    /** One frame in which the finger comes down at the screen point of a position of the camera. */
    static void tapAt(boolean hud, float x, float y) {
        Camera camera = world().getRegistered(Camera.class);
        // The camera gives y up and the touch y down: on the 540 px high landscape window a
        // projected y of 100 becomes 440.
        Vector3 p = (hud ? camera.hud : camera.main).project(new Vector3(x, y, 0));
        touchFrame((int) p.x, Gdx.graphics.getHeight() - (int) p.y);
    }

    static int named(String name) {
        // Searches every Renderable for the given name and fails the test when none carries it.
        ComponentMapper<Renderable> renderables = world().getMapper(Renderable.class);
        IntBag all = world().getAspectSubscriptionManager().get(Aspect.all(Renderable.class)).getEntities();
        for (int i = 0; i < all.size(); i++) {
            if (name.equals(renderables.get(all.get(i)).name)) return all.get(i);
        }
        throw new AssertionError("no entity " + name);
    }

    static Vector2 position(int entity) {
        return world().getMapper(Transform.class).get(entity).position;
    }

    static void startGame() throws Exception {
        onHost(() -> App.getInstance().getStateManager().setState(GameplayState.class));
        waitFor("gameplay", () -> current() instanceof GameplayState);
        // 18 frames let the new gameplay screen start before the test acts.
        seconds(0.3f);
    }

    @Test
    void playFromMenuReachesGameplay() throws Exception {
        onHost(() -> App.getInstance().getStateManager().setState(MenuScreen.class));
        waitFor("menu", () -> current() instanceof MenuScreen);
        seconds(0.3f);
        Vector2[] play = new Vector2[1];
        // Copied so the tap uses the value read on the host thread.
        onHost(() -> play[0] = position(named("btn_play")).cpy());
        tapAt(true, play[0].x, play[0].y);
        waitFor("gameplay", () -> current() instanceof GameplayState);
    }

    /** Brings the first entity with the given component into view and taps it in the same frame. */
    static int tapFirst(Class<? extends com.artemis.Component> type) throws Exception {
        int[] tapped = new int[1];
        onHost(() -> {
            IntBag all = world().getAspectSubscriptionManager().get(Aspect.all(type)).getEntities();
            tapped[0] = all.get(0);
            Camera camera = world().getRegistered(Camera.class);
            // Puts the entity at the main camera's centre x and height 1.3, moving both its
            // Transform and its Spine skeleton so the position and the drawn skeleton agree, then
            // taps the projected point, rounded, in that same host task.
            float x = camera.main.position.x, y = 1.3f;
            position(tapped[0]).set(x, y);
            world().getMapper(Spine.class).get(tapped[0]).spineGraphic.skeleton.setPosition(x, y);
            Vector3 p = camera.main.project(new Vector3(x, y, 0));
            touchFrame(Math.round(p.x), Gdx.graphics.getHeight() - Math.round(p.y));
        });
        return tapped[0];
    }

    @Test
    void tappedJellyScoresByItsSizeAndGoesIntoThePack() throws Exception {
        startGame();
        int jelly = tapFirst(Jelly.class);
        int[] score = new int[1];
        onHost(() -> score[0] = world().getMapper(Jelly.class).get(jelly).score);
        // The points rise by exactly the jelly's own score, then it moves to x 4.25 below y 0.8
        // before landing.
        waitFor("points", () -> GameState.points == score[0]);
        waitFor("the jelly dropping into the pack", () -> position(jelly).x == 4.25f && position(jelly).y < 0.8f);
        int drop = 0;
        // Counts frames until the pack holds it, up to 300; more than 50 frames at about 60 a
        // second shows the drop takes close to 1 s.
        for (; GameState.jelliesInPack == 0 && drop < 300; drop++) frame();
        assertEquals(1, GameState.jelliesInPack);
        assertTrue(drop > 50, "a drop of 1 s took " + drop + " frames");
    }

    @Test
    void twentiethJellyReloadsThePackAndRaisesTheMultiplier() throws Exception {
        startGame();
        // With 19 in the pack, one tap makes the twentieth jelly, which empties the pack and sets
        // the multiplier to 1, shown as 1x.
        onHost(() -> GameState.jelliesInPack = 19);
        tapFirst(Jelly.class);
        waitFor("reload", () -> GameState.jelliesMultiply == 1 && GameState.jelliesInPack == 0);
        assertEquals("1x", GameState.multiplyString);
    }

    @Test
    void tappedDragonflyCostsFifteenPoints() throws Exception {
        startGame();
        onHost(() -> GameState.points = 40);
        tapFirst(Obstacle.class);
        // 40 - 15 = 25 right after the tapped frame.
        assertEquals(25, GameState.points);
    }

    @Test
    void dragonfliesCrossTheViewAndTurnAtTheWorldsEnds() throws Exception {
        startGame();
        onHost(() -> {
            IntBag all = world().getAspectSubscriptionManager().get(Aspect.all(Obstacle.class)).getEntities();
            Camera camera = world().getRegistered(Camera.class);
            boolean[] seen = new boolean[all.size()];
            // 900 frames, 15 s at 60 a second, run inside one host task; a dragonfly counts as
            // seen once it is within half the view width of the camera's centre, and each must end
            // with x between -1 and 22.
            for (int frame = 0; frame < 15 * 60; frame++) {
                frames(1);
                for (int i = 0; i < all.size(); i++) {
                    seen[i] |= Math.abs(position(all.get(i)).x - camera.main.position.x) < camera.main.viewportWidth / 2;
                }
            }
            for (int i = 0; i < all.size(); i++) {
                float x = position(all.get(i)).x;
                assertTrue(seen[i] && x > -1 && x < 22, "dragonfly " + i + " seen " + seen[i] + ", at x " + x);
            }
        });
    }

    @Test
    void timeOutEndsTheRoundHandsTheScoreToTheHostAndBackGoesToTheMenu() throws Exception {
        startGame();
        onHost(() -> {
            GameState.points = 123;
            // After the timer is recalculated with 1 the round ends and the 123 points must reach
            // MegaAppScores as the best score; half a second later the back button is tapped at
            // its HUD position.
            world().getSystem(GameTimerSystem.class).gameTimer.recalculate(1);
        });
        waitFor("score handed to the host", () -> MegaAppScores.getBestScore() == 123);
        seconds(0.5f);
        Vector2[] back = new Vector2[1];
        onHost(() -> back[0] = position(named("btn_back")).cpy());
        tapAt(true, back[0].x, back[0].y);
        waitFor("menu", () -> current() instanceof MenuScreen);
    }

    @Test
    void outOfTimeBoardShowsAgainAfterExtraTimeRanOut() throws Exception {
        startGame();
        Spine[] board = new Spine[1];
        onHost(() -> {
            IntBag all = world().getAspectSubscriptionManager().get(Aspect.all(Spine.class)).getEntities();
            for (int i = 0; i < all.size(); i++) {
                Spine spine = world().getMapper(Spine.class).get(all.get(i));
                // Finds the Spine whose skeleton is ootimeboard.
                if (spine.spineGraphic.skeletonName.equals("ootimeboard")) board[0] = spine;
            }
            world().getSystem(GameTimerSystem.class).gameTimer.recalculate(31);
        });
        waitFor("board shown", () -> !board[0].disabled);
        seconds(1);
        // Extra time of 10 is dispatched and the timer recalculated again; after 3 s the board
        // must be shown once more.
        onHost(() -> world().getSystem(net.mostlyoriginal.api.event.common.EventSystem.class).dispatch(com.meldelin.superpaczka.gameplay.events.ExtraTime.get(10)));
        onHost(() -> world().getSystem(GameTimerSystem.class).gameTimer.recalculate(31));
        seconds(3);
        assertFalse(board[0].disabled);
    }

    @Test
    void jellyPointsFollowItsSize() throws Exception {
        startGame();
        onHost(() -> {
            IntBag jellies = world().getAspectSubscriptionManager().get(Aspect.all(Jelly.class)).getEntities();
            // Each of the 28 jellies scores by its drawn height, root-bone scale times bounds
            // height: 0.061 or less gives 50, up to 0.081 30, up to 0.101 20, up to 0.211 10, and
            // anything larger 1, so a size of 0.09 gives 20.
            assertEquals(28, jellies.size());
            for (int i = 0; i < jellies.size(); i++) {
                Jelly jelly = world().getMapper(Jelly.class).get(jellies.get(i));
                unnamed.SpineActor actor = world().getMapper(Spine.class).get(jellies.get(i)).spineGraphic;
                float size = actor.skeleton.getRootBone().getScaleX() * actor.getBoundsHeight();
                int expected = size <= 0.061f ? 50 : size <= 0.081f ? 30 : size <= 0.101f ? 20 : size <= 0.211f ? 10 : 1;
                assertEquals(expected, jelly.score, "size " + size);
            }
        });
    }
}
