/*
 * Clears the game-over screen by tweening each element of the GameOverState renderer off screen,
 * then notifies a FinishListener. play stores the listener and starts all tweens at once on
 * TweenManagerHolder.tweenManager with easeInOutExpo. The logo exits to the right, the score texts
 * and values exit left in 0.45 s, the buttons and packshots drop below, and the popup exits left.
 * Only the popup tween has a callback, so the listener runs when that 0.5 s tween ends, after the
 * shorter text tweens.
 */
package com.meldelin.boomki.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.meldelin.boomki.states.GameOverState;
import com.meldelin.boomki.states.GameOverStateController;
import com.meldelin.boomki.states.GameOverStateRenderer;

import my.altenor.TweenManagerHolder;

import unnamed.BoomkiScaleUtils;

public class GameOverAnimation {
    /**
     * Inner, non-static class, so a listener needs an enclosing GameOverAnimation.
     */
    public abstract class FinishListener {
        public abstract void onFinished();
    }

    private GameOverState gameOverState;
    private GameOverStateRenderer renderer;
    private FinishListener listener;

    public GameOverAnimation(GameOverState gameOverState) {
        this.gameOverState = gameOverState;
        renderer = this.gameOverState.renderer;
        GameOverStateController controller = this.gameOverState.controller;
    }

    public void play(FinishListener listener) {
        // Must be set before the tweens start, because the popup callback reads this field when it
        // fires.
        this.listener = listener;
        animateElements();
    }

    // Moves all elements off the screen (tween type 1: position)
    private void animateElements() {
        // Logo
        float targetRight = BoomkiScaleUtils.scaleWidth(1) + renderer.logo.getWidth();
        // The logo keeps its y and moves right to one screen width plus its own width: on a 1000
        // wide screen with a 200 wide logo, x ends at 1200.
        float targetTop = renderer.logo.getY();
        Tween.to(renderer.logo, 1, 0.5f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // Score text
        targetRight = -renderer.scoreText.getWidth();
        targetTop = renderer.scoreText.getY();
        // The text elements take 0.45 s and leave to the left, ending at minus their own getWidth()
        // value.
        Tween.to(renderer.scoreText, 1, 0.45f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        targetRight = -renderer.bestScoreText.getWidth();
        targetTop = renderer.bestScoreText.getY();
        Tween.to(renderer.bestScoreText, 1, 0.45f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // Score value
        targetRight = -renderer.scoreValueLabel.getWidth();
        targetTop = renderer.scoreValueLabel.getY();
        Tween.to(renderer.scoreValueLabel, 1, 0.45f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        targetRight = -renderer.bestScoreValueLabel.getWidth();
        targetTop = renderer.bestScoreValueLabel.getY();
        Tween.to(renderer.bestScoreValueLabel, 1, 0.45f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // Buttons
        targetRight = renderer.playButton.getX();
        // The buttons leave downward, keeping their getX() value and ending at minus their own getHeight()
        // value.
        targetTop = -renderer.playButton.getHeight();
        Tween.to(renderer.playButton, 1, 0.5f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // The reused variables hold the target x and y here, not right and top edges.
        targetRight = renderer.menuButton.getX();
        targetTop = -renderer.menuButton.getHeight();
        Tween.to(renderer.menuButton, 1, 0.5f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // packshots
        targetRight = renderer.packshots.getX();
        // Same downward exit as the buttons.
        targetTop = -renderer.packshots.getHeight();
        Tween.to(renderer.packshots, 1, 0.5f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // Popup
        targetRight = -renderer.popup.getWidth();
        // The popup keeps its y and slides left until its right edge reaches 0.
        targetTop = renderer.popup.getY();
        // Its 0.5 s duration matches the longest tweens, so the listener fires only after every
        // element has left.
        Tween.to(renderer.popup, 1, 0.5f)
                .target(targetRight, targetTop).ease(TweenEquations.easeInOutExpo)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // A null listener is allowed, in which case the animation just ends.
                        if (listener != null) {
                            listener.onFinished();
                        }
                    }
                })
                .start(TweenManagerHolder.tweenManager);
    }
}
