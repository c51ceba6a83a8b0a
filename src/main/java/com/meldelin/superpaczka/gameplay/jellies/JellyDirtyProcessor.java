package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.annotations.h;
import com.artemis.i;
import com.badlogic.gdx.d;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Transform;

class JellyDirtyProcessor {

    @h
    private FlyingCharacterPlacer flyingCharacterPlacer;

    @h
    private JellyKindResolver jellyKindResolver;

    private i<StickyCamera> stickiesCamera;

    void process(int id, Jelly jelly, Transform transform, Spine spine) {
        // Paired with the stickyCamera.c call made when the jelly disappeared.
        stickiesCamera.f(id);

        transform.position.set(-100, -100);

        spine.spineGraphic.skeleton.a(-100, -100);

        // Cleared here so the reset runs only once per catch.
        jelly.dirty = false;

        // Until this runnable runs, moving stays false, so JelliesSystem neither moves nor
        // tap-tests the parked jelly.
        d.a.a(() -> {
            flyingCharacterPlacer.placeOutOfScreen(transform, spine.spineGraphic);

            jelly.moving = true;

            spine.spineGraphic.trackHandler.a("fly", true);
        });
    }
}
