/*
 * Handles the full-pack state. A PackshotIsFull event schedules one reload 0.15 s later through
 * libGDX's Timer. Further events are ignored until the reload's completion callback resets the
 * pack and clears the task. While GameState reports a full pack, each frame pulses the packshot's
 * scale and advances this system's own TweenManager, which drives the reload.
 */
package com.meldelin.superpaczka.gameplay.hud;

import aurelienribon.tweenengine.TweenManager;

import com.artemis.annotations.Wire;
import com.artemis.BaseSystem;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.components.Packshot;
import com.meldelin.superpaczka.gameplay.events.PackshotIsFull;

class PackshotReloadSystem extends BaseSystem {

    @Wire private Camera camera;

    @Wire private ScoreRenderer scoreRenderer;
    private Timer.Task packshotReloadTask;
    private Packshot packshot;
    /**
     * Set when a reload is scheduled and cleared in its completion callback.
     */
    private boolean lock;

    private int blinkDirection = -1;
    private float blinkDuration = 0.5f;
    private float blinkState = blinkDuration;

    private final TweenManager tweenManager = new TweenManager();

    @Override
    protected void dispose() {
        super.dispose();
        // Cancels a reload that is scheduled but has not started yet.
        if (packshotReloadTask != null) {
            packshotReloadTask.cancel();
            packshotReloadTask = null;
        }
    }

    @net.mostlyoriginal.api.event.common.Subscribe void onPackshotFull(PackshotIsFull packshotIsFull) {

        if (packshotReloadTask != null) return;

        lock = true;

        packshotReloadTask = new Timer.Task() {
            @Override
            public void run() {

                PackshotReload.reload(tweenManager, packshot, () -> {
                    GameState.resetPackshot();
                    lock = false;
                    packshotReloadTask = null;
                });

            }
        };

        Timer.schedule(packshotReloadTask, 0.15f);
    }

    @Override
    protected void processSystem() {
        // When the pack is not full, the method returns before tweenManager.update. Reload tweens
        // therefore advance only while fullPack() is true, and resetPackshot runs from the final
        // callback.
        if (!GameState.fullPack()) {
            if (blinkState != 0) {
                blinkDirection = -1;
                blinkState = blinkDuration;
                packshot.texture.alpha = 1;
            }
            return;
        }

        // blinkState ranges over 0–0.5, so the smoother curve yields 0.5–1 and the map turns that
        // into a scale of 1.1–1.0. At blinkState 0.5 the scale is 1.0, at 0.25 it is 1.05, and at
        // 0 it is 1.1.
        float interpolation = Interpolation.smoother.apply(0.5f, 1f, com.badlogic.gdx.math.MathUtils.clamp(blinkState / blinkDuration, 0f, 1f));
        packshot.transform.scale.x = com.badlogic.gdx.math.MathUtils.map(1f, 0.5f, 1f, 1.1f, interpolation);
        packshot.transform.scale.y = packshot.transform.scale.x;

        // One pulse down and back up takes 2 × 0.5 s of world time.
        blinkState += world.delta * blinkDirection;

        if (blinkState <= 0) {
            blinkDirection = 1;
            blinkState = 0;
        } else if (blinkState >= blinkDuration) {
            blinkDirection = -1;
            blinkState = blinkDuration;
        }

        tweenManager.update(world.delta);
    }
}
