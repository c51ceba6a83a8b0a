/*
 * Tests touches against jellies. preProcess turns this frame's touch into a small world-space
 * circle, and process is then called by JelliesSystem for each moving jelly. A hit starts the
 * jelly's disappear animation, attaches a pooled JellyPackshotIn listener, plays the catch sound
 * and returns true, so that the caller stops the jelly and blocks other taps in the same frame.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.annotations.Wire;
import com.artemis.ComponentMapper;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.TempVectors;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.components.Jelly;

import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.CooldownTimer;
import unnamed.Initializable;
import unnamed.WorldHolder;

class JellyTapProcessor implements Initializable {

    @Wire
    private Camera camera;

    @Wire
    private WorldHolder worldHolder;

    private ComponentMapper<StickyCamera> stickyCamera;

    private EventSystem eventSystem;

    /**
     * The circle's radius in world units after unprojection, so the test is close to a
     * point-in-shape check.
     */
    private static final float TAP_RADIUS = 0.01f;

    private boolean lock;

    private final CooldownTimer updateBarrier = new CooldownTimer(2f);

    @Override
    public void init() {
    }

    void preProcess() {
        // The circle is updated only on frames where Gdx.input.justTouched() is true; otherwise the previous one
        // remains.
        if (Gdx.input.justTouched()) {
            TempVectors.tmpVector3.set(Gdx.input.getX(), Gdx.input.getY(), 0.0f);

            // Screen coordinates to world coordinates
            camera.main.unproject(TempVectors.tmpVector3);

            TempVectors.tmpCircle.set(TempVectors.tmpVector3.x, TempVectors.tmpVector3.y, TAP_RADIUS);
        }
    }

    boolean process(int id, Spine spine, Transform transform, Jelly jelly) {
        // While locked, each call advances updateBarrier by the world delta, and the lock is
        // cleared as soon as update returns false.
        if (lock) {
            boolean update = updateBarrier.update(worldHolder.getWorld().delta);

            if (!update) {
                lock = false;
            }
        }

        // All three checks must pass: the pack is not full, a touch started this frame, and the
        // graphic overlaps the circle. justTouched prevents a touch left over in tmpCircle from
        // catching jellies on later frames.
        if (!GameState.fullPack() && Gdx.input.justTouched() && spine.spineGraphic.overlaps(TempVectors.tmpCircle)) {

            spine.spineGraphic.trackHandler.restartAnimation("disappear", false);
            // The listener takes the StickyCamera mapper and event system from here, so it can add
            // the component and dispatch PackshotIsFull without injection of its own.
            spine.spineGraphic.animationState.addListener(
                    JellyDisappearedPool.instance().obtain(stickyCamera, spine, transform, jelly, eventSystem)
            );

            spine.dirty = true;

            GameAssets.Sounds.catchJelly.play();

            // Locking also advances the barrier once with this frame's delta, which starts the
            // cooldown that the check at the top of process reads.
            lock = true;
            updateBarrier.update(worldHolder.getWorld().delta);

            return true;
        }
        return false;
    }
}
