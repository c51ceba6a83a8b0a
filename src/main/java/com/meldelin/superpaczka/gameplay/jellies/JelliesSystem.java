/*
 * Drives every entity that has a Jelly component, once a frame. The frame begins by refreshing the
 * tap circle and advancing the shared tween manager. Then, for each jelly, it may catch a tap,
 * moves the jelly and flips it when it leaves the world, and hands jellies marked dirty to the
 * respawn processor. The jellyTapProcessor and the JellyPackshotIn listeners it registers set the
 * moving and dirty flags that this loop reads.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.utils.IntBag;
import com.esotericsoftware.spine.Skeleton;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterMovementProcessor;
import com.meldelin.superpaczka.gameplay.engine.SpineBoundsChecker;

import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.Transform;

class JelliesSystem extends BaseSystem {

    /**
     * Static and shared: JellyPackshotIn starts its timelines on this manager, and it is advanced
     * once a frame from processSystem below.
     */
    static final TweenManager jelliesTweener = new TweenManager();

    @AspectDescriptor(all = Jelly.class)
    private EntitySubscription subscription;

    private ComponentMapper<Jelly> jellies;

    private ComponentMapper<Spine> spines;

    private ComponentMapper<Transform> transforms;

    @Wire
    private JellyTapProcessor jellyTapProcessor;

    @Wire
    private FlyingCharacterMovementProcessor movementProcessor;

    @Wire
    private SpineBoundsChecker spineBoundsChecker;

    @Wire
    private JellyDirtyProcessor jellyDirtyProcessor;

    @Wire
    private EventSystem eventSystem;

    // Only one jelly can be tapped per frame
    private boolean processTap = true;

    private boolean anyDirty = false;

    @Override
    protected void processSystem() {
        IntBag entities = subscription.getEntities();

        int[] ids = entities.getData();

        // This must run before the loop so that every jelly's tap test uses this frame's touch
        // point.
        jellyTapProcessor.preProcess();

        // Running the tweens before the entity loop lets packshot completions that set dirty be
        // seen by a later frame's loop.
        jelliesTweener.update(world.delta);

        // The loop is bounded by size() rather than ids.length, because the backing array can hold
        // stale slots past the bag's size.
        for (int i = 0, s = entities.size(); s > i; i++) {
            int id = ids[i];

            process(id);
        }

        // Re-enables taps for the next frame. For example, if two overlapping jellies are under
        // one touch, only the first in bag order is caught, because processTap is false by the
        // time the second is checked.
        if (!processTap) {
            processTap = true;
        }

        if (anyDirty) {
            anyDirty = false;
        }
    }

    private void process(int id) {
        Jelly jelly = jellies.get(id);
        Spine spine = spines.get(id);
        Transform transform = transforms.get(id);

        // Only a moving jelly can be caught, so a jelly that is already disappearing or flying to
        // the pack ignores further touches.
        if (processTap && jelly.moving) {
            boolean wasTapped = jellyTapProcessor.process(id, spine, transform, jelly);

            if (wasTapped) {
                jelly.moving = false;
                processTap = false;
            }
        }

        // This reads the flag again after the tap check, so a jelly caught in this frame is no
        // longer moved.
        if (jelly.moving) {
            movementProcessor.process(world, jelly.speed, spine, transform);

            boolean outOfWorld = spineBoundsChecker.isOutOfWorld(transform, spine);

            // Toggles the value read from getFlipX() each time the jelly is found outside the world.
            if (outOfWorld) {
                Skeleton skeleton = spine.spineGraphic.skeleton;

                skeleton.setFlipX(!skeleton.getFlipX());
            }
        }

        // Dirty is set after the packshot tween completes. The processor clears it, so each
        // respawn runs once.
        if (jelly.dirty) {
            jellyDirtyProcessor.process(id, jelly, transform, spine);

            anyDirty = true;
        }
    }
}
