/*
 * Pauses gameplay by disabling world systems and showing the pause view, then re-enables exactly
 * the systems it disabled. active() skips render systems, HUDInputSystem and ResizeAware systems,
 * so drawing, input and resizing continue while paused.
 */
package com.meldelin.superpaczka.gameplay.hud;

import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.badlogic.gdx.utils.Array;
import com.meldelin.superpaczka.common.systems.ResizeAware;
import com.meldelin.superpaczka.gameplay.components.PauseView;
import com.meldelin.superpaczka.gameplay.engine.render.BaseRenderSystem;

import unnamed.Initializable;
import unnamed.WorldHolder;

class PauseActivator implements Initializable {

    @Wire private WorldHolder worldHolder;
    private PauseView pauseView;
    private final Array<BaseSystem> paused = new Array<>();

    void active() {
        // Repeat calls return here, so no system is recorded twice.
        if (isActive()) return;

        for (BaseSystem system : worldHolder.getWorld().getSystems()) {
            if (
                    system instanceof BaseRenderSystem
                    || system instanceof HUDInputSystem
                    || (system instanceof ResizeAware)
            ) continue;

            system.setEnabled(false);
            paused.add(system);
        }
        pauseView.enabled = true;

    }

    void deactivate() {
        for (BaseSystem system : paused) {
            system.setEnabled(true);
        }
        pauseView.enabled = false;
        paused.clear();
    }

    boolean isActive() {
        // The paused state comes from the recorded list, not from pauseView.enabled.
        return paused.size > 0;
    }

    @Override public void init() {
    }
}
