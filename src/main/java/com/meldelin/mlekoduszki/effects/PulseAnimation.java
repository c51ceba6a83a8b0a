/*
 * Pulses a sprite by driving one tweened value (type 6) to 0.8, 1.0, 0.8 and 1.0 in four 0.2 s
 * steps, 0.8 s in all, while a static flag keeps pulses from overlapping.
 */
package com.meldelin.mlekoduszki.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Sprite;

import my.altenor.TweenManagerHolder;

public class PulseAnimation {
    /**
     * The flag is shared by all sprites, so while any pulse runs a request for another sprite is
     * dropped too; the timeline's completion callback clears it.
     */
    private static boolean animating = false;

    public static void pulse(final Sprite sprite) {
        // ignore requests while a pulse is still running
        if(animating) {
            return;
        }

        animating = true;

        Timeline.createParallel()
                .beginSequence()
                .push(Tween.to(sprite, 6, 0.2f).target(0.8f))
                .push(Tween.to(sprite, 6, 0.2f).target(1.0f))
                .push(Tween.to(sprite, 6, 0.2f).target(0.8f))
                .push(Tween.to(sprite, 6, 0.2f).target(1.0f))
                .end()
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int i, BaseTween<?> baseTween) {
                        animating = false;
                    }
                })
                .start(TweenManagerHolder.tweenManager);

    }
}
