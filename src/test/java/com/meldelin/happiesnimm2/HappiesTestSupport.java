package com.meldelin.happiesnimm2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.meldelin.nimm2.megaapp.HostHarness;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import my.altenor.states.State;

/**
 * Runs the happies module inside the program's host, opened from the map (a landscape game: the
 * window turns to 810x540); the test is the render thread and runs the frames and posted runnables.
 */
final class HappiesTestSupport {
    static HappiesNimm2 game;

    static HappiesNimm2 start() {
        try {
            HostHarness.start();
            game = HostHarness.openGame(ModuleIdent.HAPPIES);
            HostHarness.freeze();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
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
        try {
            HostHarness.runPosted();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the given number of host frames (1/60 s each). */
    static void frames(int n) {
        try {
            HostHarness.frames(n);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
