/*
 * Holds JellyPackshotIn listeners for reuse through one lazily created shared instance. Each tap
 * obtains a listener filled with that jelly's references, and the listener frees itself back here
 * once its flight ends. Freeing calls the listener's reset, which clears its references.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.utils.Pool;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Jelly;

import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Transform;

class JellyDisappearedPool extends Pool<JellyPackshotIn> {

    private static JellyDisappearedPool instance;

    private JellyDisappearedPool() {
        // Starts with room for 16 pooled objects and keeps at most 16 free ones; listeners freed
        // beyond that are dropped.
        super(16, 16);
    }

    static JellyDisappearedPool instance() {
        if (instance == null) {
            instance = new JellyDisappearedPool();
        }

        return instance;
    }

    @Override
    protected JellyPackshotIn newObject() {
        return new JellyPackshotIn();
    }

    /**
     * Fills every reference the listener uses in its animation and tween callbacks, so a reused
     * instance never keeps another jelly's state.
     */
    JellyPackshotIn obtain(ComponentMapper<StickyCamera> stickyCamera, Spine spine, Transform transform, Jelly jelly, EventSystem eventSystem) {
        JellyPackshotIn packshotIn = obtain();

        packshotIn.setStickyCamera(stickyCamera);
        packshotIn.setSpine(spine);
        packshotIn.setTransform(transform);
        packshotIn.setJelly(jelly);
        packshotIn.setEventSystem(eventSystem);

        return packshotIn;
    }
}
