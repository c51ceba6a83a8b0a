/*
 * A pooled Spine animation listener that carries one caught jelly from its disappear animation
 * into the pack. The "disappeared" event adds the score, adds a StickyCamera component, rescales
 * the jelly and replays it appearing at a fixed point. The "appeared" event starts a one-second
 * drop tween on the shared jelliesTweener and removes the listener. The completed tween counts the
 * jelly into the pack and parks it. Finally, the listener marks the jelly dirty so that
 * JellyDirtyProcessor respawns it, and it frees itself to JellyDisappearedPool.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.artemis.ComponentMapper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Event;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.events.PackshotIsFull;

import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Transform;

class JellyPackshotIn extends AnimationState.AnimationStateAdapter implements Pool.Poolable {

    private Jelly jelly;

    private Spine spine;

    private ComponentMapper<StickyCamera> stickyCamera;

    private Transform transform;

    /**
     * This is the fixed point where every caught jelly reappears. It is copied into the transform,
     * never modified, so pooled reuse is unaffected.
     */
    private final Vector2 appearAgainPosition = new Vector2(4.25f, 0.8f);

    private EventSystem eventSystem;

    @Override
    public void event(AnimationState.TrackEntry entry, Event spineEvent) {
        if (spineEvent.getData().getName().equals("disappeared")) {
            // Adding StickyCamera here is undone by JellyDirtyProcessor when the jelly is
            // respawned.
            stickyCamera.create(jelly.entity);

            // Scale set as 0.25f over skeletonData.getHeight(), so a height of 0.5 gives 0.5.
            spine.spineGraphic.skeleton.getRootBone().setScale(0.25f / spine.spineGraphic.skeletonData.getHeight());

            GameState.addPoints(jelly.score);

            // Deferred to the next runnable pass, so the move and the "appear" animation start
            // outside this animation event callback.
            Gdx.app.postRunnable(() -> {
                transform.position.set(appearAgainPosition);
                spine.spineGraphic.skeleton.setPosition(transform.position.x, transform.position.y);
                spine.spineGraphic.trackHandler.playAnimation("appear", false);
            });
        } else if (spineEvent.getData().getName().equals("appeared")) {
            // Tweens position type 3 for one second to 0.25 below the current y, easing with
            // Sine.IN. The completion callback is onPackshotIn.
            Timeline.createParallel()
                    .beginParallel()
                    .push(Tween.to(transform.position, 3, 1f).ease(Sine.IN).target(transform.position.y - .25f).setCallback(this::onPackshotIn))
                    .end()
                    .start(JelliesSystem.jelliesTweener);

            // Counterpart of the animationState.addListener call made with this listener in
            // JellyTapProcessor.
            spine.spineGraphic.animationState.removeListener(this);
        }
    }

    private void onPackshotIn(int type, BaseTween<?> baseTween) {
        // Ignores every callback type except COMPLETE. It also stops if the position has been set
        // to (0, 0) or the graphic has been cleared, so the pack count is not incremented for such
        // a jelly.
        if (type != TweenCallback.COMPLETE || transform.position.isZero() || spine.spineGraphic == null) {
            return;
        }

        GameState.addJellInPack();

        // Dispatches once the count reaches 20, and again on any later pack-in while the count
        // stays at or above 20.
        if (GameState.jelliesInPack >= 20) {
            eventSystem.dispatch(PackshotIsFull.get());
        }

        // Park the jelly off screen until it is respawned
        transform.position.set(-100.0f, 100.0f);
        spine.spineGraphic.skeleton.setPosition(transform.position.x, transform.position.y);

        GameAssets.Sounds.packshotIn.play();

        // The dirty flag must be set before free, because free calls reset, which clears jelly.
        Gdx.app.postRunnable(() -> {
            jelly.dirty = true;
            JellyDisappearedPool.instance().free(this);
        });
    }

    /**
     * Clears every reference on return to the pool so a freed listener holds no entity state until
     * obtain refills it.
     */
    @Override
    public void reset() {
        this.spine = null;
        this.stickyCamera = null;
        this.transform = null;
        this.jelly = null;
        this.eventSystem = null;
    }

    void setStickyCamera(ComponentMapper<StickyCamera> stickyCamera) {
        this.stickyCamera = stickyCamera;
    }

    public void setSpine(Spine spine) {
        this.spine = spine;
    }

    public void setTransform(Transform transform) {
        this.transform = transform;
    }

    public void setJelly(Jelly jelly) {
        this.jelly = jelly;
    }

    public void setEventSystem(EventSystem eventSystem) {
        this.eventSystem = eventSystem;
    }
}
