/*
 * Plays the packshot reload animation. It stops the packshot's scale and position tweens, records
 * its resting position and plays the reload sound. It then starts a three-step timeline that
 * nudges the packshot, sends it to minus its texture height, and brings it back after a 0.1 s
 * delay. The caller's Runnable runs when the return step completes.
 */
package com.meldelin.superpaczka.gameplay.hud;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.components.Packshot;

class PackshotReload {

    /**
     * Static; captured on the first reload and whenever a reload starts with no tween moving the
     * packshot. A position exactly at (0, 0) is treated as unset and captured again.
     */
    private static final Vector2 packshotOriginalPosition = new Vector2();

    static void reload(TweenManager tweenManager, Packshot packshot, Runnable afterReload) {

        // Checked before the kill calls below, because after them the manager would report no
        // tween on the position.
        boolean atRest = !tweenManager.containsTarget(packshot.transform.position);
        tweenManager.killTarget(packshot.transform.scale);
        tweenManager.killTarget(packshot.transform.position);

        // If a reload interrupts a running one, the packshot is mid-flight, so the earlier resting
        // spot is kept.
        if (atRest || packshotOriginalPosition.isZero()) {
            packshotOriginalPosition.set(packshot.transform.position);
        }

        GameAssets.Sounds.packshotReload.play();

        Timeline tl = Timeline.createSequence().beginSequence();

        // For an original y of 1.0 and a texture height of 2, this step targets 1.0 + 0.1 = 1.1
        // over 0.15 s.
        tl.push(
                Tween.to(packshot.transform.position, 3, 0.15f).
                        target((packshotOriginalPosition.y + packshot.texture.size.height * 0.05f)).ease(Expo.IN));

        tl.push(
                Tween.to(packshot.transform.position, 3, 0.3f)
                        .target(-packshot.texture.size.height)
                        .setCallback(
                                (int eventType, BaseTween<?> source) -> {
                                    if (eventType == TweenCallback.COMPLETE) {
                                        // Restores full scale and opacity while the packshot is
                                        // away, undoing PackshotReloadSystem's pulse before it
                                        // returns.
                                        packshot.transform.scale.set(1f, 1f);
                                        packshot.texture.alpha = 1;
                                    }
                                })
                        .ease(Expo.IN));

        tl.push(
                Tween.to(packshot.transform.position, 3, 0.3f)
                        .target(packshotOriginalPosition.y)
                        .ease(Expo.OUT)
                        .delay(0.1f)
                        .setCallback(
                                (int eventType, BaseTween<?> source) ->
                                        {
                                            if (eventType == TweenCallback.COMPLETE)
                                                afterReload.run();
                                        }
                        )
        );

        // The whole sequence spans 0.15 + 0.3 + 0.1 + 0.3 = 0.85 s of manager updates.
        tl.end().start(tweenManager);
    }

}
