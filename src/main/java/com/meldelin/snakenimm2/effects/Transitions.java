/*
 * Builds entrance and fade-in timelines for Spine models and sprite pairs. Each method reads its
 * target values first, then moves the object to its start state, off screen or fully transparent,
 * and returns the timeline unstarted. The caller must start it on a tween manager; until then the
 * object stays in that start state.
 */
package com.meldelin.snakenimm2.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;

import my.altenor.models.SpineModel;

public class Transitions {
    /**
     * The first tween heads back to the x read here; alongside it, after a 0.65 s delay on the
     * whole timeline, one group tweens toward y plus width and -180 in 0.4 s, and another, 0.25 s
     * later, toward the original y and -360.
     */
    public static Timeline createEntranceTimeline(SpineModel model) {
        float width = model.getWidth();
        float height = model.getHeight();

        float x =model.getX();
        float y = model.getY();

        Vector2 originalPos = new Vector2(x,y);


        Timeline animationTimeline = Timeline.createParallel()
                .beginParallel()
                .push(Tween.to(model,4, 1f).ease(TweenEquations.easeInOutQuint).target(x))
                .push(Timeline.createParallel()
                        .push(Tween.to(model,5,.4f).ease(TweenEquations.easeOutQuad).target(originalPos.y+width))
                        .push(Tween.to(model, 6,.4f).ease(TweenEquations.easeOutSine).target(-180))
                )
                .push(Timeline.createParallel()
                        .push(Tween.to(model,5,.4f).ease(TweenEquations.easeOutQuad).target(originalPos.y))
                        .push(Tween.to(model, 6,.4f).ease(TweenEquations.easeOutSine).target(-360))
                        .delay(.25f)
                ).delay(.65f)
                .end();

        // Runs after the targets are read, so the tween still returns the model to its recorded x;
        // the cast truncates the negated height to a whole number.
        model.setX((int) -height);

        return animationTimeline;
    }



    /**
     * Records the current x as target, plays the first named animation, adds the second, then
     * places the model one height past the screen's right edge, so it moves back over one second
     * after a 1.1 s delay.
     */
    public static Timeline createEntranceFromRightTimeline(SpineModel model) {
        Timeline timeline = Timeline.createParallel().
                beginParallel().
                push(Tween.to(model,4, 1f).ease(TweenEquations.easeInOutQuint).target(model.getX()))
                .delay(1.1f)
                .end();

        model.playAnimation("w_sbay1");
        model.addAnimation("w_sbay2",true);

        model.setX((int) (Gdx.graphics.getWidth() + model.getHeight()));
        return timeline;
    }


    /**
     * Sets each sprite's alpha to 0 and pushes a 0.7 s tween of it toward 1, pair2 first and pair1
     * 0.4 s later, with a 1.3 s delay on the whole timeline.
     */
    public static Timeline createTransitionTimeline(AnimatedPair pair1, AnimatedPair pair2) {
        Timeline timeline = Timeline.createParallel().beginParallel();
        for(Sprite actor : pair2.actors){
            timeline.push(Tween.to(actor,3,.7f).target(1f) );
            actor.setAlpha(0f);
        }
        for(Sprite actor : pair1.actors){
            timeline.push(Tween.to(actor,3,.7f).target(1f).delay(.4f));
            actor.setAlpha(0f);
        }
        timeline.delay(1.3f).end();
        return timeline;
    }


}
