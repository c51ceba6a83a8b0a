/*
 * Pops a text label: show grows the label's font by 0.03 and lifts its position slightly, then
 * eases both back to the scale component's values and the starting height. The show and hide
 * timelines and the last target entity are shared static state, so a new show replaces the pop in
 * progress. hide kills and clears both timelines without resetting the label.
 */
package com.meldelin.snakenimm2.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.ashley.core.Entity;
import com.meldelin.snakenimm2.EntityFamilies;

import my.altenor.TweenManagerHolder;

import unnamed.ScaleComponent;
import unnamed.TextComponent;
import unnamed.TextureOffsetComponent;

public class LabelAnimator {

    private static Timeline showTimeline;
    private static Timeline hideTimeline;
    private static Entity target;

    public static void show(Entity entity) {


        TextComponent  textComponent = EntityFamilies.textComponentMapper.get(entity);
        ScaleComponent scaleComponent = EntityFamilies.scaleComponentMapper.get(entity);
        TextureOffsetComponent  textureOffsetComponent = EntityFamilies.textureOffsetComponentMapper.get(entity);

        target = entity;

        // A second show kills the running pop and resets this label's font to its base scale, so
        // the new pop starts from rest size.
        if (showTimeline != null) {
            showTimeline.kill();
            textComponent.font.getData().setScale(scaleComponent.scale.x,scaleComponent.scale.y);
        }
        // Read at call time, so if an earlier pop was killed mid-lift this height still includes
        // its partial offset.
        float originalYPos = textureOffsetComponent.position.y;
        // The outer sequence runs two phases in turn: a 0.2 s rise with font growth, lifting by
        // 0.08 line heights (line height 50 gives 4), then a return where the font takes 0.2 s and
        // the position 0.3 s.
        Timeline timeline = Timeline.createParallel()
                .beginSequence();
        showTimeline = timeline
                .push(Timeline.createParallel()
                        .beginParallel()
                        .push(Tween.to(textComponent.font, 1, .2f).target(scaleComponent.scale.x+.03f, scaleComponent.scale.y+.03f).ease(TweenEquations.easeInOutCubic))
                        .push(Tween.to(textureOffsetComponent.position, 3, .2f).target(originalYPos + (textComponent.font.getLineHeight() * .08f)))
                        .end()
                )
                .push(Timeline.createParallel()
                        .beginParallel()
                        .push(Tween.to(textComponent.font, 1, .2f).target(scaleComponent.scale.x, scaleComponent.scale.y).ease(TweenEquations.easeInOutCubic))
                        .push(Tween.to(textureOffsetComponent.position, 3, .3f).target(originalYPos))
                        .end()
                )
                .end()
                .start(TweenManagerHolder.tweenManager);
    }


    /**
     * Font scale and position stay wherever the killed tweens left them.
     */
    public static void hide() {
        if (showTimeline != null) {
            showTimeline.kill();
            showTimeline = null;
        }
        if (hideTimeline != null) {
            hideTimeline.kill();
            hideTimeline = null;
        }
        if (target != null) {
            TextComponent textComponent = EntityFamilies.textComponentMapper.get(target);
            ScaleComponent scaleComponent = EntityFamilies.scaleComponentMapper.get(target);
        }
    }

}
