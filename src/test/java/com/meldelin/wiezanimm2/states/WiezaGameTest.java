package com.meldelin.wiezanimm2.states;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.box2d.pojos.Jelly;
import com.meldelin.wiezanimm2.systems.RenderSystem;
import com.meldelin.wiezanimm2.systems.TutorialSystem;

import java.util.function.BooleanSupplier;

import my.altenor.App;
import my.altenor.SoundManager;

import com.artemis.Aspect;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.wiezanimm2.components.GameOverElementComponent;
import com.meldelin.wiezanimm2.components.HangingJellyComponent;

import my.altenor.artemis.components.PhysicBodyComponent;
import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TouchDownComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.MenuTransitions;
import unnamed.ScoreStorage;

/**
 * Plays the tower game inside the program's host, opened from the map; the test steps the host's
 * frames (paced to 60 a second, as the game's Timer tasks run on real time); input goes to the
 * game's own input processors.
 */
class WiezaGameTest {
    static long nextFrame;

    @BeforeAll
    static void boot() throws Exception {
        HostHarness.start();
        HostHarness.openGame(ModuleIdent.WIEZA);
        HostHarness.freeze();
    }

    @AfterAll
    static void stop() {
        HostHarness.stop();
    }

    /** Runs the action on the host's thread, between two frames. */
    static void onHost(Runnable action) throws Exception {
        HostHarness.onHost(() -> { action.run(); return null; });
    }

    /** One host frame, paced to 60 a second so the game's Timer tasks keep step with the frames. */
    static void frame() {
        try {
            long wait = nextFrame - System.currentTimeMillis();
            if (wait > 0) Thread.sleep(wait);
            nextFrame = System.currentTimeMillis() + 16;
            HostHarness.frames(1);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void seconds(float seconds) {
        for (int i = 0; i < seconds * 60; i++) frame();
    }

    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            frame();
        }
    }

    static Object current() {
        return App.getInstance().getStateManager().getCurrentState();
    }

    @Test
    void menuPlayStartsGameplay() throws Exception {
        waitFor("menu", () -> current() instanceof MenuState);
        MenuState menu = (MenuState) current();
        // the buttons take input once the intro has played
        seconds(2.5f);
        // the rules popup opens on "info" and closes on its back button
        touch(menu.renderer.settingsSprite);
        waitFor("rules", () -> menu.renderer.popup != null && !MenuTransitions.isTransitioning());
        touch(menu.renderer.popup.sprites.peek());
        waitFor("rules closed", () -> menu.renderer.popup == null);
        // the sound button turns the sound off and on
        boolean soundOn = SoundManager.isSoundOn();
        touch(menu.renderer.creditsSprite);
        assertEquals(!soundOn, SoundManager.isSoundOn());
        touch(menu.renderer.creditsSprite);
        assertEquals(soundOn, SoundManager.isSoundOn());
        touch(menu.renderer.playSprite);
        waitFor("gameplay", () -> current() instanceof GameplayState);
        GameplayState state = (GameplayState) current();
        waitFor("the first jelly on the swing", () -> !Float.isNaN(hangingJellyX(state)));
    }

    static GameplayState startGameplay() throws Exception {
        onHost(() -> App.getInstance().getStateManager().setState(GameplayState.class));
        waitFor("gameplay", () -> current() instanceof GameplayState);
        GameplayState state = (GameplayState) current();
        waitFor("the first jelly on the swing", () -> !Float.isNaN(hangingJellyX(state)));
        return state;
    }

    /** x of the jelly hanging on the swing, or NaN while there is none. */
    static float hangingJellyX(GameplayState state) {
        IntBag hanging = state.getWorld().getAspectSubscriptionManager().get(Aspect.all(HangingJellyComponent.class)).getEntities();
        if (hanging.isEmpty()) return Float.NaN;
        return state.getWorld().getMapper(PhysicBodyComponent.class).get(hanging.get(0)).body.getPosition().x;
    }

    static void tap() throws Exception {
        onHost(() -> Gdx.input.getInputProcessor().touchDown(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() / 2, 0, 0));
    }

    /** Releases the swinging jelly once it is within, or beyond, the given distance of the centre. */
    static void releaseJelly(GameplayState state, boolean nearCentre, float distance) throws Exception {
        float centre = OrthographicRenderingSystem.virtual.x / 2;
        waitFor("swing position", () -> {
            float dx = Math.abs(hangingJellyX(state) - centre);
            return nearCentre ? dx < distance : dx > distance;
        });
        tap();
    }

    @Test
    void releasedJellyLandsOnTheTowerAndScores() throws Exception {
        GameplayState state = startGameplay();
        releaseJelly(state, true, 0.2f);
        tap(); // a second tap right after does not release another jelly
        waitFor("score", () -> state.model.count == 1 && state.scoreText.text.equals("1"));
        int jelly = state.model.values.peek();
        seconds(2f);
        onHost(() -> {
            assertFalse(state.isEnded());
            // it rests on the three base jellies, well above the ground
            float y = state.getWorld().getMapper(PhysicBodyComponent.class).get(jelly).body.getPosition().y;
            assertTrue(y > OrthographicRenderingSystem.virtual.y * 0.3f, "jelly at " + y);
        });
    }

    @Test
    void releasedJelliesStackIntoATowerAndTheCameraRises() throws Exception {
        GameplayState state = startGameplay();
        float startCameraY = state.getWorld().getSystem(RenderSystem.class).camera.position.y;
        for (int i = 0; i < 5; i++) {
            if (i > 0) seconds(2.1f); // taps are taken again 2 s after the last one
            waitFor("the next jelly", () -> !Float.isNaN(hangingJellyX(state)));
            releaseJelly(state, true, 0.2f);
        }
        seconds(2.5f);
        onHost(() -> {
            assertFalse(state.isEnded());
            // each released jelly rests on the one before it, one jelly higher
            for (int i = state.model.values.size - 5; i < state.model.values.size; i++) {
                Body below = state.getWorld().getMapper(PhysicBodyComponent.class).get(state.model.values.get(i - 1)).body;
                Body jelly = state.getWorld().getMapper(PhysicBodyComponent.class).get(state.model.values.get(i)).body;
                float size = ((Jelly) jelly.getUserData()).shape.y;
                assertEquals(below.getPosition().y + size, jelly.getPosition().y, size * 0.2f, "jelly " + i);
                assertEquals(below.getPosition().x, jelly.getPosition().x, size * 0.5f, "jelly " + i);
            }
            float size = ((Jelly) state.getWorld().getMapper(PhysicBodyComponent.class).get(state.model.values.peek()).body.getUserData()).shape.y;
            assertTrue(state.getWorld().getSystem(RenderSystem.class).camera.position.y > startCameraY + 3 * size);
        });
    }

    @Test
    void jellyFallingOffEndsTheGameAndStoresTheBest() throws Exception {
        onHost(() -> {
            ScoreStorage.saveHighScore(ModuleIdent.WIEZA, 0);
            MegaAppScores.reset();
        });
        GameplayState state = startGameplay();
        releaseJelly(state, true, 0.2f);
        // a jelly dropped beside the tower falls to the ground; once the ground is hit first in the
        // contact, the game is over
        for (int tries = 0; tries < 6 && !state.isEnded(); tries++) {
            seconds(2.1f); // taps are taken again 2 s after the last one
            waitFor("the next jelly", () -> state.isEnded() || !Float.isNaN(hangingJellyX(state)));
            if (!state.isEnded()) releaseJelly(state, false, 1.0f);
        }
        waitFor("game over", state::isEnded);
        assertTrue(state.isEnded());
        waitFor("overlay", () -> !state.getWorld().getAspectSubscriptionManager()
                .get(Aspect.all(GameOverElementComponent.class)).getEntities().isEmpty());
        assertEquals(state.model.count, MegaAppScores.getBestScore());

        // "again": a new game with score 0 (the buttons take taps once their intro has played)
        for (int tries = 0; tries < 40 && (current() == state || !(current() instanceof GameplayState)); tries++) {
            seconds(0.5f);
            onHost(() -> {
            IntBag elements = state.getWorld().getAspectSubscriptionManager()
                    .get(Aspect.all(GameOverElementComponent.class, TouchDownComponent.class, TextureComponent.class)).getEntities();
            for (int i = 0; i < elements.size(); i++) {
                int e = elements.get(i);
                if (state.getWorld().getMapper(TextureComponent.class).get(e).region == GameAssets.gameAtlas.findRegion("btn_again")) {
                    Vector2 p = state.getWorld().getMapper(TransformComponent.class).get(e).position;
                    Gdx.input.getInputProcessor().touchDown((int) (p.x / OrthographicRenderingSystem.virtual.x * Gdx.graphics.getWidth()),
                            (int) (Gdx.graphics.getHeight() * (1 - p.y / OrthographicRenderingSystem.virtual.y)), 0, 0);
                }
            }
            });
        }
        waitFor("new game", () -> current() instanceof GameplayState && current() != state);
        GameplayState again = (GameplayState) current();
        assertEquals(0, again.model.count);
        waitFor("its first jelly on the swing", () -> !Float.isNaN(hangingJellyX(again)));
    }

    @Test
    void everyNinthJellyCentresTheLowerOnes() throws Exception {
        GameplayState state = startGameplay();
        float centre = OrthographicRenderingSystem.virtual.x / 2;
        onHost(() -> {
            Body lowest = state.getWorld().getMapper(PhysicBodyComponent.class).get(state.model.values.first()).body;
            lowest.setTransform(centre + 0.5f, lowest.getPosition().y, 0);
            while (state.model.values.size < 8) state.model.values.add(state.model.values.peek());
            new OnJellyReleaseListener(state).run(); // not yet: eight jellies
            assertEquals(centre + 0.5f, lowest.getPosition().x, 0.001f);
            state.model.values.add(state.model.values.peek());
            new OnJellyReleaseListener(state).run(); // the ninth
            assertEquals(centre, lowest.getPosition().x, 0.001f);
            assertEquals(BodyDef.BodyType.StaticBody, lowest.getType());
        });
    }

    /**
     * Home is tapped while a released jelly falls (its drop and camera tasks, and the tap lock's,
     * still due): the map shows with nothing of the game run after it is gone, and the game's own
     * dispose resets the tutorial for the next visit.
     */
    @Test
    void homeDuringPlayLeavesForTheMapAndResetsTheTutorial() throws Exception {
        startGameplay();
        seconds(5f); // the tutorial shows as the jelly swings through the middle
        tap(); // and goes with the jelly
        assertTrue(TutorialSystem.isTutorialComplete());
        frame();
        when(Gdx.input.getX()).thenReturn(30);
        when(Gdx.input.getY()).thenReturn(30);
        when(Gdx.input.justTouched()).thenReturn(true);
        frame();
        when(Gdx.input.justTouched()).thenReturn(false);
        waitFor("the map", HostHarness::mapShown);
        seconds(1.5f);
        assertFalse(TutorialSystem.isTutorialComplete());

        HostHarness.openGame(ModuleIdent.WIEZA);
        HostHarness.freeze();
    }

    static void touch(Sprite sprite) throws Exception {
        onHost(() -> {
            Rectangle r = sprite.getBoundingRectangle();
            Gdx.input.getInputProcessor().touchDown((int) (r.x + r.width / 2), (int) (Gdx.graphics.getHeight() - r.y - r.height / 2), 0, 0);
        });
    }
}
