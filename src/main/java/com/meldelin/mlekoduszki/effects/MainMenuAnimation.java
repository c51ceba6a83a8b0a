/*
 * Plays the main-menu intro: each of seven elements is put into a start state (off-screen, scaled
 * to zero or transparent) and given its own tween back, all started on the shared tween manager at
 * once with staggered delays. Off-screen targets are read from the elements first, so play must be
 * called while they are at their final layout. The overlay moves at 0 s, the buttons and ghost at
 * 0.3 s, the frame, stars and hand at 0.6 s, and the bricks fade last from 1.0 s to 1.5 s.
 */
package com.meldelin.mlekoduszki.effects;

import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.meldelin.mlekoduszki.states.MainMenuStateRenderer;

import my.altenor.TweenManagerHolder;

public class MainMenuAnimation {
    public MainMenuStateRenderer renderer;

    public MainMenuAnimation(MainMenuStateRenderer renderer) {
        this.renderer = renderer;
    }

    public void play() {
        // each element is moved off-screen or hidden, then tweened back
        {
            float targetX = renderer.menuOverlay.getX();
            float targetY = renderer.menuOverlay.getY();

            // The overlay starts past the bottom-left corner by its own size and tweens back on
            // both axes.
            renderer.menuOverlay.setPosition(-renderer.menuOverlay.getWidth(), -renderer.menuOverlay.getHeight());

            Tween.to(renderer.menuOverlay, 1, 0.6f)
                    .ease(TweenEquations.easeInOutExpo)
                    .target(targetX, targetY)
                    .start(TweenManagerHolder.tweenManager);
        }

        {
            float targetX = renderer.menuButtons.getX();
            float targetY = renderer.menuButtons.getY();

            renderer.menuButtons.setPosition(
                    Gdx.graphics.getWidth() + renderer.menuOverlay.getWidth(),
                    Gdx.graphics.getHeight() + renderer.menuOverlay.getHeight());

            Tween.to(renderer.menuButtons, 1, 0.6f)
                    .ease(TweenEquations.easeInOutExpo)
                    .target(targetX, targetY)
                    .delay(0.3f)
                    .start(TweenManagerHolder.tweenManager);
        }

        {
            float targetX = renderer.menuFrame.getX();

            renderer.menuFrame.setX(
                    Gdx.graphics.getWidth() + renderer.menuFrame.getWidth());

            Tween.to(renderer.menuFrame, 4, 0.6f)
                    .ease(TweenEquations.easeInOutExpo)
                    .target(targetX)
                    .delay(0.6f)
                    .start(TweenManagerHolder.tweenManager);
        }

        {
            // The origin is centred before the scale is set to 0, so the ghost is hidden and any
            // scaling pivots about its middle; the tween then drives it to 1.0.
            renderer.menuGhost.setOriginCenter();
            renderer.menuGhost.setScale(0, 0);

            Tween.to(renderer.menuGhost, 6, 0.6f)
                    .ease(TweenEquations.easeInOutExpo)
                    .target(1.0f)
                    .delay(0.3f)
                    .start(TweenManagerHolder.tweenManager);
        }

        {
            // The alpha is written back through setColor so the bricks start invisible; they use
            // an ease-in cubic over 0.5 s, unlike the 0.6 s expo tweens of the others.
            Color color = renderer.menuBricks.getColor();
            color.a = 0.0f;
            renderer.menuBricks.setColor(color);

            Tween.to(renderer.menuBricks, 3, 0.5f)
                    .ease(TweenEquations.easeInCubic)
                    .target(1.0f)
                    .delay(1.0f)
                    .start(TweenManagerHolder.tweenManager);
        }

        {
            float targetY = renderer.menuStars.getY();

            // Stars and hand start below the bottom edge by their own height and rise together.
            renderer.menuStars.setY(-renderer.menuStars.getHeight());

            Tween.to(renderer.menuStars, 5, 0.6f)
                    .ease(TweenEquations.easeInOutExpo)
                    .target(targetY)
                    .delay(0.6f)
                    .start(TweenManagerHolder.tweenManager);
        }

        {
            float targetY = renderer.menuHand.getY();

            renderer.menuHand.setY(-renderer.menuHand.getHeight());

            Tween.to(renderer.menuHand, 5, 0.6f)
                    .ease(TweenEquations.easeInOutExpo)
                    .target(targetY)
                    .delay(0.6f)
                    .start(TweenManagerHolder.tweenManager);
        }
    }
}
