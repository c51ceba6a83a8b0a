/*
 * Runs on each release: it raises the model's count and shows it in the score text. It realigns
 * when the values list holds a multiple of nine above eight (9, 18, 27 and so on). At exactly 28
 * values it starts the sky and enables NightSkySystem in place of CloudsSystem.
 */
package com.meldelin.wiezanimm2.states;

import com.meldelin.wiezanimm2.systems.CloudsSystem;
import com.meldelin.wiezanimm2.systems.NightSkySystem;

class OnJellyReleaseListener implements Runnable {

    private final GameplayState state;
    OnJellyReleaseListener(GameplayState state) {
        this.state = state;
    }

    @Override
    public void run() {
        state.model.increment();
        state.scoreText.text = state.model.count + "";

        if (state.model.values.size > 8 && state.model.values.size % 9 == 0) {
            state.milestones.alignJellies();
        }

        if (state.model.values.size == 28) {
            state.skyFactory.initSky(state.getWorld());
            state.getWorld().getSystem(CloudsSystem.class).setEnabled(false);
            state.getWorld().getSystem(NightSkySystem.class).setEnabled(true);
        }

    }
}
