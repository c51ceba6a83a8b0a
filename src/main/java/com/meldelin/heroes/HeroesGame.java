/*
 * Runs the module as an App. configure prepares the Spine settings, fonts, tween accessors and
 * state registration. Each frame, renderFrame clears the screen, updates the state manager with a
 * capped delta, then renders it. dispose tears the module down step by step, logging failures in
 * the first two steps. On Android, pause releases resources and resume restarts the music that
 * matches the current state. A shared daemon thread pool and the map overlay are created lazily on
 * first request.
 */
package com.meldelin.heroes;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.meldelin.heroes.engine.GameStates;
import com.meldelin.heroes.models.ScoreBoard;
import com.meldelin.heroes.state.GameplayState2;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.conf.SingleModeConfig;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;
import my.altenor.Flags;
import my.altenor.models.SpineModel;

import unnamed.AlphaTweenAccessor;
import unnamed.AlphaTweenAccessor2;
import unnamed.CameraTweenAccessor2;
import unnamed.FontManager;
import unnamed.MapUiOverlay;
import unnamed.MusicManager;
import unnamed.ResourceReleaser;
import unnamed.SpriteAssets;
import unnamed.SpriteComponent3;
import unnamed.UiScreen;

public class HeroesGame extends App implements UiScreen {

    /**
     * volatile makes the double-checked locking in getThreadPool work: a thread that sees a
     * non-null value also sees a fully built pool.
     */
    private static volatile ExecutorService threadPool;

    public static ExecutorService getThreadPool() {
        if (threadPool == null) {
            synchronized (HeroesGame.class) {
                if (threadPool == null) {
                    // One thread per available processor, so 8 reported cores give 8 threads.
                    // dispose shuts the pool down and nulls it, and the next call here builds a
                    // new one.
                    threadPool = Executors.newFixedThreadPool(
                            Runtime.getRuntime().availableProcessors(),
                            runnable -> {
                                Thread thread = new Thread(runnable);
                                thread.setDaemon(true); // threads won't prevent the app from being terminated
                                return thread;
                            });
                }
            }
        }
        return threadPool;
    }

    @Override
    public Class<? extends CoreConfig> getCoreConfigClass() {
        return HeroesConfig.class;
    }

    @Override
    public void configure() {
        // Only in single mode does the module set up Spine binary loading, a base path of "games/"
        // plus the module ident, and its own fonts.
        if (SingleModeConfig.singleModeEnabled) {
            SpineModel.binaryMode = true;
            SpineModel.setBasePath("games/" + ModuleIdent.HEROES.getIdent());

            FontManager fontManager = new FontManager();
            fontManager.loadAssets();
        }

        Flags.setFlag(true);

        // Tween accessors must be registered before any tween targets these types.
        Tween.registerAccessor(OrthographicCamera.class, new CameraTweenAccessor2());
        Tween.registerAccessor(SpriteComponent3.class, new AlphaTweenAccessor2());
        Tween.registerAccessor(ScoreBoard.class, new AlphaTweenAccessor());

        SpineModel.setUseSkeletonPrefix(false);

        GameStates.registerStates(stateManager);

        SpriteAssets.registerCounts();
    }

    @Override
    public void dispose() {
        // Each of the first two teardown steps has its own try block, so a failure in one is
        // logged and the rest of the teardown still runs.
        try {
            stateManager.dispose();
        } catch (Exception e) {
            Gdx.app.log("HeroesGame", e.getLocalizedMessage(), e);
        }

        try {
            assetsHolder.dispose();
        } catch (Exception e) {
            Gdx.app.log("HeroesGame", e.getLocalizedMessage(), e);
        }

        ResourceReleaser.releaseResources();

        if (threadPool != null) {
            // shutdownNow interrupts running tasks and drops queued ones; nulling the field lets
            // getThreadPool create a new pool later.
            threadPool.shutdownNow();
            threadPool = null;
        }

        MusicManager.stopMusicFor(ModuleIdent.HEROES);

        ((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
    }

    @Override
    public void update() {
        super.update();
    }

    @Override
    public void renderFrame() {
        Gdx.gl.glClearColor(0, 0, 0, 0);
        // clear color and depth buffers
        Gdx.gl.glClear(16640);

        // The cap keeps a long stall from making one big jump: a 0.25 s frame is updated as 0.1 s.
        stateManager.update(
                Math.min(Gdx.graphics.getDeltaTime(), 0.1f) // do not allow large deltaTime in updates
        );
        // Render runs after update, so each frame shows the state as it is after this frame's
        // update.
        stateManager.render2(batch);
    }

    @Override
    public void show(GeneralUI ui) { }

    @Override
    public void showPage(GeneralUI ui, int page) { }

    public MapUiOverlay createMapUiOverlay() {
        return new MapUiOverlay();
    }

    private MapUiOverlay mapUiOverlay;

    @Override
    public MapUiOverlay getStage() {
        // Created on the first getStage call through the overridable createMapUiOverlay, then
        // reused.
        if (mapUiOverlay == null) {
            mapUiOverlay = createMapUiOverlay();
        }
        return mapUiOverlay;
    }

    @Override
    protected Batch createBatch() {
        // When single mode is off, the host application listener must be a UiScreen, and its
        // getAtlas() result serves as the batch. In single mode the module creates its own
        // PolygonSpriteBatch.
        return !SingleModeConfig.singleModeEnabled ?
                ((UiScreen) Gdx.app.getApplicationListener()).getAtlas() :
                new PolygonSpriteBatch();
    }

    @Override
    public Class<? extends AssetsHolder> getAssetsHolderClass() {
        return HeroesAssets.class;
    }

    @Override
    public void pause() {
        super.pause();

        // Only on Android are the shared resources released when the app is paused.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            ResourceReleaser.releaseResources();
        }
    }

    @Override
    public void resume() {
        super.resume();

        if (Gdx.app.getType() != Application.ApplicationType.Android) {
            return;
        }

        // With no current state, or any state other than GameplayState2, the screen loop plays;
        // only gameplay gets the game loop.
        if (App.getInstance().getStateManager().getCurrentState() != null &&
                App.getInstance().getStateManager().getCurrentState().getClass() == GameplayState2.class) {
            MusicManager.playLoop(ModuleIdent.HEROES);
        } else {
            MusicManager.playScreenLoop(ModuleIdent.HEROES);
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }
}
