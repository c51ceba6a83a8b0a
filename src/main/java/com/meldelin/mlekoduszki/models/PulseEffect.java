/*
 * Shows a looping animation built from every region of the tutorial atlas, with a tween timeline
 * on the shared TweenManager that repeats until fadeOut. update only advances the frames; the
 * tweens run whenever that shared manager is updated. fadeOut stops the loop and the frames, then
 * starts a single 0.5 s tween to 0 that calls the given callback when it completes.
 */
package com.meldelin.mlekoduszki.models;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;

import my.altenor.TweenManagerHolder;

import unnamed.AnimatedSprite;
import unnamed.Renderable;
import unnamed.Updatable;

public class PulseEffect implements Renderable, Updatable {

    public AnimatedSprite pulseAnimation;
    private Timeline timeline;
    private Tween tween;

    public PulseEffect(float x, float y){
        // All regions of the atlas play in atlas order at 16 frames per second.
        pulseAnimation = new AnimatedSprite(new Animation<>(1f/16f, MlekoduszkiAssets.tutorialAtlas.getRegions()));
        pulseAnimation.setPosition(x - pulseAnimation.getWidth()*0.5f, y + pulseAnimation.getHeight()*0.1f);
        pulseAnimation.setSize(MlekoduszkiAssets.tutorialAtlas.getRegions().first().getRegionWidth()*
                MlekoduszkiAssets.resourceScale, MlekoduszkiAssets.tutorialAtlas.getRegions().first().getRegionHeight()* MlekoduszkiAssets.resourceScale);
        Vector2 checkpointPosition = new Vector2(pulseAnimation.getX(),pulseAnimation.getY());
        pulseAnimation.getAnimation().setPlayMode(Animation.PlayMode.LOOP);
        pulseAnimation.play();


        // Each cycle tweens to 0.9 over 0.68 s and back to 1.0 over 0.68 s, 1.36 s in all, with no
        // pause between repeats.
        timeline = Timeline.createParallel()
                .beginSequence()
                .push(Tween.to(pulseAnimation, 6, 0.68f).target(0.9f))
                .push(Tween.to(pulseAnimation, 6, 0.68f).target(1.0f))
                .repeat(Tween.INFINITY, 0)
                .end()

                .start(TweenManagerHolder.getTweenManager());

    }

    public void fadeOut(TweenCallback callback) {
        if(tween != null){
            tween.kill();
        }

        if(timeline != null){
            timeline.free();
            timeline.kill();
        }
        pulseAnimation.stop();
        Tween.to(pulseAnimation, 3, 0.5f)
                .setCallback(callback)
                .target(0).start(TweenManagerHolder.getTweenManager());
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        pulseAnimation.draw(batch);
    }

    @Override
    public void update(float deltaTime) {
        pulseAnimation.advance(deltaTime);
    }
}
