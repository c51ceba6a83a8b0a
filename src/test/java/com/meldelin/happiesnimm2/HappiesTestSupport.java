package com.meldelin.happiesnimm2;

import static org.mockito.ArgumentMatchers.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;

import my.altenor.HeadlessGdx;
import my.altenor.states.State;
import unnamed.FontManager;
import unnamed.UiScreen;

/**
 * Runs the happies module as the host does (a UiScreen listener lending its batch), on the
 * headless backend with a 1280x720 screen, an input that keeps its processor and an application
 * whose posted runnables the test runs with {@link #runPosted()}.
 */
final class HappiesTestSupport {
    static final Array<Runnable> posted = new Array<>();
    static HappiesNimm2 game;

    static HappiesNimm2 start() {
        HeadlessGdx.start();
        final Application real = Gdx.app;
        Application app = mock(Application.class);
        when(app.getType()).thenReturn(Application.ApplicationType.Desktop);
        when(app.getPreferences(anyString())).thenAnswer(i -> real.getPreferences(i.getArgument(0)));
        doAnswer(i -> { synchronized (posted) { posted.add(i.getArgument(0)); } return null; }).when(app).postRunnable(any());
        UiScreen host = mock(UiScreen.class, withSettings().extraInterfaces(ApplicationListener.class));
        SpriteBatch batch = new SpriteBatch();
        when(host.getAtlas()).thenReturn(batch);
        when(host.getStage()).thenReturn(mock(unnamed.MapUiOverlay.class));
        when(app.getApplicationListener()).thenReturn((ApplicationListener) host);
        Gdx.app = app;
        Graphics graphics = mock(Graphics.class);
        when(graphics.getWidth()).thenReturn(1280);
        when(graphics.getHeight()).thenReturn(720);
        when(graphics.getDeltaTime()).thenReturn(1f / 60f);
        Gdx.graphics = graphics;
        final InputProcessor[] processor = new InputProcessor[1];
        Input input = mock(Input.class);
        doAnswer(i -> { processor[0] = i.getArgument(0); return null; }).when(input).setInputProcessor(any());
        when(input.getInputProcessor()).thenAnswer(i -> processor[0]);
        Gdx.input = input;
        new FontManager().loadAssets();
        my.altenor.models.SpineModel.setBasePath("games/" + com.meldelin.nimm2.megaapp.conf.ModuleIdent.HAPPIES.getIdent());
        game = new HappiesNimm2();
        game.create();
        return game;
    }

    static State current() {
        return game.getStateManager().getCurrentState();
    }

    static InputProcessor input() {
        return Gdx.input.getInputProcessor();
    }

    /** Taps the screen point under a y-up position (the renderers' sprite coordinates). */
    static void tap(float x, float y) {
        int sx = (int) x, sy = (int) (Gdx.graphics.getHeight() - y - 1);
        input().touchDown(sx, sy, 0, 0);
        input().touchUp(sx, sy, 0, 0);
    }

    static void runPosted() {
        Array<Runnable> now;
        synchronized (posted) {
            now = new Array<>(posted);
            posted.clear();
        }
        for (Runnable r : now) r.run();
    }

    /** Advances the current state by the given number of 1/60 s frames. */
    static void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.getStateManager().update(1f / 60f);
            game.getStateManager().render2(game.getAtlas());
            runPosted();
        }
    }
}
