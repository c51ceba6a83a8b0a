package com.meldelin.superpaczka.gameplay.jellies;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.equations.Sine;

import com.artemis.i;
import com.badlogic.gdx.d;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.e0;
import com.esotericsoftware.spine.a;
import com.esotericsoftware.spine.e;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.components.Jelly;
import com.meldelin.superpaczka.gameplay.events.PackshotIsFull;

import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Transform;

class JellyPackshotIn extends a.c implements e0.a {

    private Jelly jelly;

    private Spine spine;

    private i<StickyCamera> stickyCamera;

    private Transform transform;

    /**
     * Where a caught jelly reappears before it drops into the pack.
     */
    private final Vector2 appearAgainPosition = new Vector2(4.25f, 0.8f);

    private EventSystem eventSystem;

    @Override
    public void event(a.g entry, e spineEvent) {
        // Points are added on "disappeared", before the jelly reaches the pack.
        if (spineEvent.a().c().equals("disappeared")) {
            stickyCamera.c(jelly.entity);

            // Scale set as 0.25f over skeletonData.g(), so a g() of 0.5 gives 0.5.
            spine.spineGraphic.skeleton.e().b(0.25f / spine.spineGraphic.skeletonData.g());

            GameState.addPoints(jelly.score);

            d.a.a(() -> {
                transform.position.set(appearAgainPosition);
                spine.spineGraphic.skeleton.a(transform.position.x, transform.position.y);
                spine.spineGraphic.trackHandler.a("appear", false);
            });
        } else if (spineEvent.a().c().equals("appeared")) {
            // Lowers y by 0.25 over 1f, for example from 0.8 to 0.55, then calls onPackshotIn.
            Timeline.createParallel()
                    .beginParallel()
                    .push(Tween.to(transform.position, 3, 1f).ease(Sine.IN).target(transform.position.y - .25f).setCallback(this::onPackshotIn))
                    .end()
                    .start(JelliesSystem.jelliesTweener);

            // Counterpart of the animationState.a call made with this listener in
            // JellyTapProcessor.
            spine.spineGraphic.animationState.b(this);
        }
    }

    private void onPackshotIn(int type, BaseTween<?> baseTween) {
        // Acts only on completion, and skips a jelly already at the origin or without a graphic.
        if (type != TweenCallback.COMPLETE || transform.position.isZero() || spine.spineGraphic == null) {
            return;
        }

        GameState.addJellInPack();

        // Uses >=, so the event is sent for the 20th jelly and for every one after it.
        if (GameState.jelliesInPack >= 20) {
            eventSystem.dispatch(PackshotIsFull.get());
        }

        // Park the jelly off screen until it is respawned
        transform.position.set(-100.0f, 100.0f);
        spine.spineGraphic.skeleton.a(transform.position.x, transform.position.y);

        GameAssets.Sounds.packshotIn.b();

        d.a.a(() -> {
            // Dirty must be set before free, since freeing runs reset() and nulls jelly.
            jelly.dirty = true;
            JellyDisappearedPool.instance().free(this);
        });
    }

    @Override
    public void reset() {
        this.spine = null;
        this.stickyCamera = null;
        this.transform = null;
        this.jelly = null;
        this.eventSystem = null;
    }

    void setStickyCamera(i<StickyCamera> stickyCamera) {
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
