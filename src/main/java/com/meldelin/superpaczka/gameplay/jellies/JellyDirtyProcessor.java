/*
 * Respawns a jelly that has finished its packshot flight. The StickyCamera component is removed,
 * and the transform and skeleton are moved to (-100, -100). The dirty flag is cleared at once, and
 * the jelly is placed out of screen and set flying on the next runnable pass. Until that runnable
 * runs, the jelly is neither moving nor dirty, so JelliesSystem leaves it alone.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.annotations.Wire;
import com.artemis.ComponentMapper;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Transform;

class JellyDirtyProcessor {

    @Wire
    private FlyingCharacterPlacer flyingCharacterPlacer;

    @Wire
    private JellyKindResolver jellyKindResolver;

    private ComponentMapper<StickyCamera> stickiesCamera;

    void process(int id, Jelly jelly, Transform transform, Spine spine) {
        // Paired with the stickyCamera.create call made when the jelly disappeared.
        stickiesCamera.remove(id);

        transform.position.set(-100, -100);

        spine.spineGraphic.skeleton.setPosition(-100, -100);

        // Clearing this here, not in the deferred runnable, keeps JelliesSystem from calling
        // process again on the following frames.
        jelly.dirty = false;

        Gdx.app.postRunnable(() -> {
            flyingCharacterPlacer.placeOutOfScreen(transform, spine.spineGraphic);

            jelly.moving = true;

            spine.spineGraphic.trackHandler.playAnimation("fly", true);
        });
    }
}
