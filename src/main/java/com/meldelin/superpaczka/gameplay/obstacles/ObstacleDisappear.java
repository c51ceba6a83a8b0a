/*
 * Pooled Spine animation listener that acts when a "disappear" animation completes: it resets the
 * obstacle's layer, sends the obstacle off screen, restarts its looping "sbay" animation and
 * detaches itself. The spine, transform and placer setters must be called before it is registered,
 * and reset clears them for pool reuse.
 */
package com.meldelin.superpaczka.gameplay.obstacles;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;

import pl.mk5.gdx.arranger.runtime.Transform;

class ObstacleDisappear extends AnimationState.AnimationStateAdapter implements Pool.Poolable {

    private Transform transform;
    private Spine spine;

    private FlyingCharacterPlacer flyingCharacterPlacer;

    @Override
    public void complete(final AnimationState.TrackEntry entry) {
        super.complete(entry);

        // Completion of any other animation is ignored, and the listener stays attached.
        if (entry.getAnimation().getName().equals("disappear")) {
            transform.layer = 0;

            flyingCharacterPlacer.placeOutOfScreen(transform, spine.spineGraphic);

            spine.spineGraphic.trackHandler.restartAnimation("sbay", true);

            // Detaching means each registration reacts to a single "disappear" completion.
            spine.spineGraphic.animationState.removeListener(this);
        }
    }

    @Override
    public void reset() {
        transform = null;
        spine = null;

        flyingCharacterPlacer = null;
    }

    public void setFlyingCharacterPlacer(final FlyingCharacterPlacer flyingCharacterPlacer) {
        this.flyingCharacterPlacer = flyingCharacterPlacer;
    }

    public void setSpine(final Spine spine) {
        this.spine = spine;
    }

    public void setTransform(final Transform transform) {
        this.transform = transform;
    }
}
