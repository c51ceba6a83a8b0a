/*
 * Plays a one-second pulse on an entity's texture offset scale: it tweens 0.2 above the value read
 * at call time over half a second, then back to that value over another half second. Both steps
 * use exponential in-out easing and run as one sequence on the shared tween manager.
 */
package com.meldelin.snakenimm2.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;

import my.altenor.TweenManagerHolder;

import unnamed.TextureOffsetComponent;

public class BounceEffect {

    public static void playBounce(Entity entity) {

        TextureOffsetComponent dimensions = EntityFamilies.textureOffsetComponentMapper.get(entity);
        // If called again mid-pulse, this copy captures the already enlarged scale, so that pulse
        // settles back to the enlarged value.
        Vector2 originalScale = new Vector2(dimensions.scale);
        Timeline.createSequence()
                .beginSequence()
                .push(Tween.to(dimensions.scale, 1, .5f).target(originalScale.x + .2f, originalScale.y + .2f).ease(TweenEquations.easeInOutExpo))
                .push(Tween.to(dimensions.scale, 1, .5f).target(originalScale.x, originalScale.y).ease(TweenEquations.easeInOutExpo))
                .end().start(TweenManagerHolder.tweenManager);
    }
}
