package com.meldelin.nimm2.megaapp;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import java.nio.IntBuffer;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.loading.LoadingState;
import com.meldelin.nimm2.megaapp.loading.StateManagerHolder;
import com.meldelin.nimm2.megaapp.map.MapApp;
import com.meldelin.nimm2.megaapp.map.mapstates.MapState;

import my.altenor.App;

import unnamed.GameLauncher;

/**
 * Runs the real host on the headless backend (540x810, GL mocked so shaders compile and frame
 * buffers complete) and lets a test act on its render thread, as the player's input would.
 */
public final class HostHarness {
    public static Host host;
    public static volatile InputProcessor input;
    private static HeadlessApplication app;
    private static GL20 gl;
    private static Graphics graphics;
    private static Input mockInput;
    private static volatile boolean idle;
    /** While set ({@link #freeze()}), the render thread waits and the test steps the frames itself ({@link #frames}). */
    private static volatile boolean frozen, parked;
    private static int width = 540, height = 810;
    /** The platform the host reports: the desktop start's, unless a test takes an Android-only path. */
    public static volatile ApplicationType type = ApplicationType.Desktop;

    /** Boots the host once per JVM; later calls give Gdx back to it from other tests' backends. */
    public static synchronized void start() throws Exception {
        if (host != null) {
            Gdx.app = app;
            Gdx.files = app.getFiles();
            Gdx.audio = app.getAudio();
            Gdx.net = app.getNet();
            Gdx.graphics = graphics;
            Gdx.input = mockInput;
            Gdx.gl = Gdx.gl20 = gl;
            idle = false;
            return;
        }
        CompletableFuture<Void> created = new CompletableFuture<>();
        host = new Host() {
            @Override
            public void render() {
                if (frozen) {
                    parked = true;
                    while (frozen) {
                        try { Thread.sleep(1); } catch (InterruptedException e) { break; }
                    }
                    parked = false;
                } else if (!idle) super.render();
            }

            @Override
            public void create() {
                Gdx.gl = Gdx.gl20 = gl = gl();
                graphics = mock(Graphics.class);
                when(graphics.getWidth()).thenAnswer(inv -> width);
                when(graphics.getHeight()).thenAnswer(inv -> height);
                when(graphics.getBackBufferWidth()).thenAnswer(inv -> width);
                when(graphics.getBackBufferHeight()).thenAnswer(inv -> height);
                // as the desktop window: a game's orientation change resizes it, and the host is told on the next frame
                when(graphics.setWindowedMode(anyInt(), anyInt())).thenAnswer(inv -> {
                    width = inv.getArgument(0);
                    height = inv.getArgument(1);
                    Gdx.app.postRunnable(() -> host.resize(width, height));
                    return true;
                });
                when(graphics.getDeltaTime()).thenReturn(1 / 60f);
                Gdx.graphics = graphics;
                mockInput = mock(Input.class);
                doAnswer(inv -> input = inv.getArgument(0)).when(mockInput).setInputProcessor(any());
                when(mockInput.getInputProcessor()).thenAnswer(inv -> input);
                Gdx.input = mockInput;
                super.create();
                created.complete(null);
            }
        };
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        config.preferencesDirectory = ".prefs/nimm2-tests/";
        // the desktop start: DownloadStep skips the download on Desktop
        app = new HeadlessApplication(host, config) {
            @Override
            public ApplicationType getType() {
                return type;
            }
        };
        created.get(20, TimeUnit.SECONDS);
    }

    public abstract static class Host extends MegaApp {
        void step() {
            super.render();
        }
    }

    /** Stops the render thread; from then on the test is the render thread, and steps the frames. */
    public static void freeze() throws Exception {
        frozen = true;
        while (!parked) Thread.sleep(1);
    }

    public static void unfreeze() {
        frozen = false;
    }

    /** Stops drawing frames until the next start(): the host shares the one tween manager with other tests' games. */
    public static synchronized void stop() {
        idle = true;
    }

    /** Waits for any loading to end, then opens the map unless it is shown. */
    public static void backToMap() throws Exception {
        waitFor(() -> StateManagerHolder.getInstance().stateManager.states.size == 0
                && GameLauncher.getInstance().currentModule != null, 15);
        if (!onHost(HostHarness::mapShown)) {
            onHost(() -> { LoadingState.open(ModuleIdent.MAP); return null; });
            waitFor(HostHarness::mapShown, 15);
        }
    }

    /** Opens the game from the map, as a tap on its icon does, and waits for its first state. */
    @SuppressWarnings("unchecked")
    public static <T extends App> T openGame(ModuleIdent ident) throws Exception {
        unfreeze();
        backToMap();
        onHost(() -> { LoadingState.open(ident); return null; });
        waitFor(() -> GameLauncher.getInstance().currentModule != null
                && GameLauncher.getInstance().currentModule.getModule() == ident
                && StateManagerHolder.getInstance().stateManager.states.size == 0
                && App.getInstance().getStateManager().getCurrentState() != null, 20);
        return (T) App.getInstance();
    }

    /** Runs what the game posted with Gdx.app.postRunnable, as the next frame would first. */
    public static void runPosted() throws Exception {
        onHost(() -> app.executeRunnables());
    }

    /** Host frames (the game, then the loading screen and the overlay, then posted runnables) on the render thread. */
    public static void frames(int n) throws Exception {
        onHost(() -> {
            for (int i = 0; i < n; i++) {
                host.step();
                app.executeRunnables();
            }
            return null;
        });
    }

    static GL20 gl() {
        GL20 gl = mock(GL20.class);
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        when(gl.glCheckFramebufferStatus(anyInt())).thenReturn(GL20.GL_FRAMEBUFFER_COMPLETE);
        doAnswer(inv -> { ((IntBuffer) inv.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any(IntBuffer.class));
        doAnswer(inv -> { ((IntBuffer) inv.getArgument(2)).put(0, 1); return null; })
                .when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any(IntBuffer.class));
        return gl;
    }

    /** Runs the action on the render thread and returns its result. */
    public static <T> T onHost(Supplier<T> action) throws Exception {
        if (frozen && parked) return action.get();
        CompletableFuture<T> result = new CompletableFuture<>();
        app.postRunnable(() -> {
            try {
                result.complete(action.get());
            } catch (Throwable t) {
                result.completeExceptionally(t);
            }
        });
        return result.get(10, TimeUnit.SECONDS);
    }

    public static void waitFor(BooleanSupplier condition, float seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!onHost(condition::getAsBoolean)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(50);
        }
    }

    public static boolean mapShown() {
        return App.getInstance() instanceof MapApp
                && App.getInstance().getStateManager().getCurrentState() instanceof MapState
                && StateManagerHolder.getInstance().stateManager.states.size == 0;
    }

    public static MapState map() {
        return (MapState) App.getInstance().getStateManager().getCurrentState();
    }

    /** A tap at screen coordinates (y down), through the state's own input processor. */
    public static void tap(float x, float y) throws Exception {
        onHost(() -> input.touchDown((int) x, (int) y, 0, 0) | input.touchUp((int) x, (int) y, 0, 0));
    }
}
