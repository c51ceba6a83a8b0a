package com.meldelin.wiezanimm2.states;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.WiezaGame;
import com.meldelin.wiezanimm2.box2d.pojos.Jelly;
import com.meldelin.wiezanimm2.systems.RenderSystem;

import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import my.altenor.App;
import my.altenor.SoundManager;
import my.altenor.models.SpineModel;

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

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import unnamed.FontManager;
import unnamed.MapUiOverlay;
import unnamed.MenuTransitions;
import unnamed.ScoreStorage;
import unnamed.UiScreen;

/**
 * Plays the tower game as the host runs it: the module's App renders once per frame of the
 * (headless) host; input goes to the game's own input processors.
 */
class WiezaGameTest {

    /** The host screen the game talks to (batch, home button, map overlay). */
    static class Host extends ApplicationAdapter implements UiScreen {
        final Batch batch = mock(Batch.class);
        final MapUiOverlay overlay = mock(MapUiOverlay.class);
        volatile App game;

        Host() {
            when(batch.getColor()).thenReturn(new Color(Color.WHITE));
        }

        volatile Throwable crash;

        @Override public void render() {
            try {
                if (game != null && crash == null) game.render();
            } catch (Throwable t) {
                crash = t;
            }
        }
        @Override public void show(GeneralUI generalUI) { }
        @Override public void showPage(GeneralUI generalUI, int pageNum) { }
        @Override public Batch getAtlas() { return batch; }
        @Override public MapUiOverlay getStage() { return overlay; }
    }

    static Host host;

    @BeforeAll
    static void boot() throws Exception {
        host = new Host();
        new HeadlessApplication(host);
        GL20 gl = mock(GL20.class);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        // shaders compile and link
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any(IntBuffer.class));
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, (int) i.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
                .when(gl).glGetProgramiv(anyInt(), anyInt(), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(540);
        when(graphics.getHeight()).thenReturn(810);
        when(graphics.getBackBufferWidth()).thenReturn(540);
        when(graphics.getBackBufferHeight()).thenReturn(810);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
        Gdx.input = new MockInput() {
            InputProcessor processor;
            @Override public void setInputProcessor(InputProcessor p) { processor = p; }
            @Override public InputProcessor getInputProcessor() { return processor; }
        };
        onHost(() -> {
            // what the host loads before a module starts
            MegaAppAssets.scoreFont = new BitmapFont();
            new FontManager().loadAssets();
            WiezaGame game = new WiezaGame();
            SpineModel.setBasePath("games/wieza-nimm2");
            App.setInstance(game);
            game.setup();
            game.resize(540, 810);
            host.game = game;
        });
    }

    /** Runs the action on the host's thread, between two frames. */
    static void onHost(Runnable action) throws Exception {
        CountDownLatch done = new CountDownLatch(1);
        Throwable[] failure = new Throwable[1];
        Gdx.app.postRunnable(() -> {
            try { action.run(); } catch (Throwable t) { failure[0] = t; } finally { done.countDown(); }
        });
        assertTrue(done.await(60, TimeUnit.SECONDS), "host thread stuck");
        if (failure[0] != null) throw new AssertionError(failure[0]);
    }

    static void waitFor(String what, BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        boolean[] met = new boolean[1];
        while (System.currentTimeMillis() < end) {
            if (host.crash != null) throw new AssertionError(host.crash);
            onHost(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    static Object current() {
        return App.getInstance().getStateManager().getCurrentState();
    }

    @Test
    void menuPlayStartsGameplay() throws Exception {
        waitFor("menu", () -> current() instanceof MenuState);
        MenuState menu = (MenuState) current();
        // the buttons take input once the intro has played
        Thread.sleep(2500);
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
        onHost(() -> Gdx.input.getInputProcessor().touchDown(270, 400, 0, 0));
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
        Thread.sleep(2000);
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
            if (i > 0) Thread.sleep(2100); // taps are taken again 2 s after the last one
            waitFor("the next jelly", () -> !Float.isNaN(hangingJellyX(state)));
            releaseJelly(state, true, 0.2f);
        }
        Thread.sleep(2500);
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
            Thread.sleep(2100); // taps are taken again 2 s after the last one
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
            Thread.sleep(500);
            onHost(() -> {
            IntBag elements = state.getWorld().getAspectSubscriptionManager()
                    .get(Aspect.all(GameOverElementComponent.class, TouchDownComponent.class, TextureComponent.class)).getEntities();
            for (int i = 0; i < elements.size(); i++) {
                int e = elements.get(i);
                if (state.getWorld().getMapper(TextureComponent.class).get(e).region == GameAssets.gameAtlas.findRegion("btn_again")) {
                    Vector2 p = state.getWorld().getMapper(TransformComponent.class).get(e).position;
                    Gdx.input.getInputProcessor().touchDown((int) (p.x / OrthographicRenderingSystem.virtual.x * 540),
                            (int) (810 - p.y / OrthographicRenderingSystem.virtual.y * 810), 0, 0);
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

    static void touch(Sprite sprite) throws Exception {
        onHost(() -> {
            Rectangle r = sprite.getBoundingRectangle();
            Gdx.input.getInputProcessor().touchDown((int) (r.x + r.width / 2), (int) (810 - r.y - r.height / 2), 0, 0);
        });
    }
}
