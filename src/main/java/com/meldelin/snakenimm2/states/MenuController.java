/*
 * Advances the menu's two Spine models each frame and, after a random whole number of seconds from
 * 3 to 6, restarts the ribbon on a three-animation sequence and draws a new interval.
 */
package com.meldelin.snakenimm2.states;

import com.badlogic.gdx.math.MathUtils;

import my.altenor.states.AppController;

public class MenuController extends AppController<MenuState> {
    private float interval;
    /**
     * Seconds since the last sequence started, summed from frame deltas.
     */
    private float elapsed;

    public MenuController(MenuState state) {
        super(state);
        // interval comes from MathUtils.random(3, 6) and is drawn again after each play.
        interval = MathUtils.random(3, 6);
    }

    @Override
    public void update(float delta) {

        // Nothing advances until the renderer and its logo exist; ribbon is built in the same
        // createWidgets call as logo.
        if (state.renderer != null && state.renderer.logo != null) {
            state.renderer.logo.update(delta);
            state.renderer.ribbon.update(delta);
            accumulateTime(delta);
        }
    }

    private void accumulateTime(float delta) {
        elapsed += delta;
        // Overshoot is dropped: with interval 4 and elapsed reaching 4.02, elapsed goes back to 0
        // and not to 0.02.
        if (elapsed >= interval) {
            playRandomSound();
        }
    }

    private void playRandomSound() {
        state.renderer.ribbon.setAnimation("sbay2", true);
        state.renderer.ribbon.addAnimation("sbay1");
        state.renderer.ribbon.addAnimation("sbay3");

        elapsed = 0;
        interval = MathUtils.random(3, 6);
    }
}
