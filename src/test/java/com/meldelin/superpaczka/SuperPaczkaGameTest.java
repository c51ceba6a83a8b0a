package com.meldelin.superpaczka;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.World;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.GameplayState;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.components.Obstacle;
import com.meldelin.superpaczka.gameplay.map.GameTimerSystem;
import com.meldelin.superpaczka.menu.MenuScreen;

import my.altenor.App;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.GameScreenBase;
import unnamed.MapUiOverlay;
import unnamed.UiScreen;

/**
 * Plays superpaczka as the host runs it: the module's App renders once per host frame and taps
 * reach the game through the polled input (justTouched, getX, getY), as on a phone.
 */
class SuperPaczkaGameTest {
    static final int W = 960, H = 540;

    static class Host extends ApplicationAdapter implements UiScreen {
        SpriteBatch batch;
        final MapUiOverlay overlay = mock(MapUiOverlay.class);
        volatile App game;

        @Override public void render() { if (game != null) game.render(); }
        @Override public void show(GeneralUI generalUI) { }
        @Override public void showPage(GeneralUI generalUI, int pageNum) { }
        @Override public SpriteBatch getAtlas() { return batch; }
        @Override public MapUiOverlay getStage() { return overlay; }
    }

    static Host host;
    static volatile boolean touched;
    static volatile int touchX, touchY;

    @BeforeAll
    static void boot() throws Exception {
        host = new Host();
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs/nimm2-tests/";
        new HeadlessApplication(host, config);
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        doAnswer(inv -> { ((IntBuffer) inv.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(inv -> { ((IntBuffer) inv.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        Gdx.gl = Gdx.gl20 = gl;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(W);
        when(graphics.getHeight()).thenReturn(H);
        when(graphics.getBackBufferWidth()).thenReturn(W);
        when(graphics.getBackBufferHeight()).thenReturn(H);
        when(graphics.getDeltaTime()).thenReturn(1 / 60f);
        Gdx.graphics = graphics;
        Input input = mock(Input.class);
        InputProcessor[] processor = new InputProcessor[1];
        doAnswer(inv -> processor[0] = inv.getArgument(0)).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(inv -> processor[0]);
        when(input.justTouched()).thenAnswer(inv -> touched);
        when(input.isTouched()).thenAnswer(inv -> touched);
        when(input.getX()).thenAnswer(inv -> touchX);
        when(input.getY()).thenAnswer(inv -> touchY);
        Gdx.input = input;
        onHost(() -> {
            host.batch = new SpriteBatch();
            SuperPaczkaGame game = new SuperPaczkaGame();
            App.setInstance(game);
            game.setup();
            game.resize(W, H);
            host.game = game;
        });
    }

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
            onHost(() -> met[0] = condition.getAsBoolean());
            if (met[0]) return;
            Thread.sleep(30);
        }
        fail("timed out waiting for " + what);
    }

    static Object current() {
        return App.getInstance().getStateManager().getCurrentState();
    }

    static World world() {
        return ((GameScreenBase) current()).getWorld();
    }

    /** One frame in which the finger comes down at the screen point of a position of the camera. */
    static void tapAt(boolean hud, float x, float y) throws Exception {
        onHost(() -> {
            Camera camera = world().getRegistered(Camera.class);
            Vector3 p = (hud ? camera.hud : camera.main).project(new Vector3(x, y, 0));
            touchX = (int) p.x;
            touchY = H - (int) p.y;
            touched = true;
            App.getInstance().render();
            touched = false;
        });
    }

    static int named(String name) {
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
        Thread.sleep(300);
    }

    @Test
    void playFromMenuReachesGameplay() throws Exception {
        onHost(() -> App.getInstance().getStateManager().setState(MenuScreen.class));
        waitFor("menu", () -> current() instanceof MenuScreen);
        Thread.sleep(300);
        Vector2[] play = new Vector2[1];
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
            float x = camera.main.position.x, y = 1.3f;
            position(tapped[0]).set(x, y);
            world().getMapper(Spine.class).get(tapped[0]).spineGraphic.skeleton.setPosition(x, y);
            Vector3 p = camera.main.project(new Vector3(x, y, 0));
            touchX = Math.round(p.x);
            touchY = H - Math.round(p.y);
            touched = true;
            App.getInstance().render();
            touched = false;
        });
        return tapped[0];
    }

    @Test
    void tappedJellyScoresByItsSizeAndGoesIntoThePack() throws Exception {
        startGame();
        int jelly = tapFirst(Jelly.class);
        int[] score = new int[1];
        onHost(() -> score[0] = world().getMapper(Jelly.class).get(jelly).score);
        waitFor("points", () -> GameState.points == score[0]);
        waitFor("jelly in the pack", () -> GameState.jelliesInPack == 1);
    }

    @Test
    void twentiethJellyReloadsThePackAndRaisesTheMultiplier() throws Exception {
        startGame();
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
        assertEquals(25, GameState.points);
    }

    @Test
    void dragonfliesCrossTheViewAndTurnAtTheWorldsEnds() throws Exception {
        startGame();
        onHost(() -> {
            IntBag all = world().getAspectSubscriptionManager().get(Aspect.all(Obstacle.class)).getEntities();
            Camera camera = world().getRegistered(Camera.class);
            boolean[] seen = new boolean[all.size()];
            for (int frame = 0; frame < 15 * 60; frame++) {
                App.getInstance().render();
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
            world().getSystem(GameTimerSystem.class).gameTimer.recalculate(1);
        });
        waitFor("score handed to the host", () -> MegaAppScores.getBestScore() == 123);
        Thread.sleep(500);
        Vector2[] back = new Vector2[1];
        onHost(() -> back[0] = position(named("btn_back")).cpy());
        tapAt(true, back[0].x, back[0].y);
        waitFor("menu", () -> current() instanceof MenuScreen);
    }

    @Test
    void jellyPointsFollowItsSize() throws Exception {
        startGame();
        onHost(() -> {
            IntBag jellies = world().getAspectSubscriptionManager().get(Aspect.all(Jelly.class)).getEntities();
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
