package com.meldelin.superpaczka.gameplay.jellies;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.annotations.b;
import com.artemis.annotations.h;
import com.artemis.f;
import com.artemis.i;
import com.artemis.r;
import com.artemis.utils.g;
import com.esotericsoftware.spine.j;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterMovementProcessor;
import com.meldelin.superpaczka.gameplay.engine.SpineBoundsChecker;

import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.Transform;

class JelliesSystem extends f {

    /**
     * Static and shared: JellyPackshotIn starts its timelines on this manager, and it is advanced
     * from process below.
     */
    static final TweenManager jelliesTweener = new TweenManager();

    @b(all = Jelly.class)
    private r subscription;

    private i<Jelly> jellies;

    private i<Spine> spines;

    private i<Transform> transforms;

    @h
    private JellyTapProcessor jellyTapProcessor;

    @h
    private FlyingCharacterMovementProcessor movementProcessor;

    @h
    private SpineBoundsChecker spineBoundsChecker;

    @h
    private JellyDirtyProcessor jellyDirtyProcessor;

    @h
    private EventSystem eventSystem;

    // Only one jelly can be tapped per frame
    private boolean processTap = true;

    /**
     * Set when any jelly was reset this frame; cleared again at the end of processSystem.
     */
    private boolean anyDirty = false;

    @Override
    protected void processSystem() {
        g entities = subscription.d();

        int[] ids = entities.a();

        // Builds the tap circle once per frame, before any jelly is tested against it.
        jellyTapProcessor.preProcess();

        for (int i = 0, s = entities.c(); s > i; i++) {
            int id = ids[i];

            process(id);
        }

        // Tapping is allowed again next frame after a tap was taken in this one.
        if (!processTap) {
            processTap = true;
        }

        if (anyDirty) {
            anyDirty = false;
        }
    }

    private void process(int id) {
        Jelly jelly = jellies.a(id);
        Spine spine = spines.a(id);
        Transform transform = transforms.a(id);

        // Only moving jellies are tap-tested, so one that is disappearing or waiting to respawn
        // cannot be caught twice.
        if (processTap && jelly.moving) {
            boolean wasTapped = jellyTapProcessor.process(id, spine, transform, jelly);

            if (wasTapped) {
                // Stopping movement keeps the jelly in place while its disappear animation plays.
                jelly.moving = false;
                processTap = false;
            }
        }

        if (jelly.moving) {
            movementProcessor.process(world, jelly.speed, spine, transform);

            boolean outOfWorld = spineBoundsChecker.isOutOfWorld(transform, spine);

            // Toggles the value read from d() each time the jelly is found outside the world.
            if (outOfWorld) {
                j skeleton = spine.spineGraphic.skeleton;

                skeleton.a(!skeleton.d());
            }
        }

        jelliesTweener.update(world.h);

        // Dirty is set by JellyPackshotIn once the jelly has reached the pack.
        if (jelly.dirty) {
            jellyDirtyProcessor.process(id, jelly, transform, spine);

            anyDirty = true;
        }
    }
}
