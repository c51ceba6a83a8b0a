/*
 * Slides the game-over screen elements into place: play records each element's current position as
 * its target, moves it off-screen, and pushes a 0.6 s expo-eased tween back to that target into
 * one parallel timeline run by the shared tween manager. Because targets are read from the
 * elements themselves, play must run while they sit at their final layout. When the gameplay
 * transition rectangle exists, its fade-out is scheduled and every tween waits an extra second.
 */
package com.meldelin.mlekoduszki.effects;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.mlekoduszki.models.WhiteRect;
import com.meldelin.mlekoduszki.states.GameOverStateRenderer;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;

import my.altenor.TweenManagerHolder;

public class GameOverAnimation {
    public GameOverStateRenderer renderer;

    public GameOverAnimation(GameOverStateRenderer renderer) {
        this.renderer = renderer;
    }

    public void play() {
        float delay;

        // With the rectangle, buttons, player and score run from 1.4 s to 2.0 s and the overlay
        // from 1.8 s to 2.4 s; without it the same steps give 0.4 to 1.0 s and 0.8 to 1.4 s.
        if(GameplayStateRenderer.transitionRect != null) {
            // The libGDX Timer fires the fade-out once, 0.5 s after play, apart from the tween
            // manager.
            Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    GameplayStateRenderer.transitionRect.setMode(WhiteRect.Mode.FADE_OUT);
                }
            }, 0.5f);

            delay = 1.4f;
        } else {
            delay = 0.4f;
        }

        Timeline timeline = Timeline.createParallel()
                                .beginParallel();

        // each element is moved off-screen and then tweened back to where it was
        float targetX = renderer.gameOverOverlay.getX();

        renderer.gameOverOverlay.setX(-renderer.gameOverOverlay.getWidth());

        timeline.push(Tween.to(renderer.gameOverOverlay, 4, 0.6f)
                .ease(TweenEquations.easeInOutExpo)
                .target(targetX).delay(0.4f + delay));

        float buttonsTargetX = renderer.gameOverButtons.getX();

        renderer.gameOverButtons.setX(-renderer.gameOverButtons.getWidth());

        timeline.push(Tween.to(renderer.gameOverButtons, 4, 0.6f)
                .ease(TweenEquations.easeInOutExpo)
                .target(buttonsTargetX).delay(delay));

        float restartButtonTargetX = renderer.gameOverPlayer.getX();
        float restartButtonTargetY = renderer.gameOverPlayer.getY();

        // The player is moved past the top-right corner by its own size and tweens back on both
        // axes.
        renderer.gameOverPlayer.setPosition(
                Gdx.graphics.getWidth() + renderer.gameOverPlayer.getWidth(),
                Gdx.graphics.getHeight() + renderer.gameOverPlayer.getHeight());

        timeline.push(Tween.to(renderer.gameOverPlayer, 1, 0.6f)
                .ease(TweenEquations.easeInOutExpo)
                .target(restartButtonTargetX, restartButtonTargetY).delay(delay));


        float scoreTargetX = renderer.gameOverScore.getX();

        renderer.gameOverScore.setX(Gdx.graphics.getWidth() + renderer.gameOverScore.getWidth());

        timeline.push(Tween.to(renderer.gameOverScore, 4, 0.6f)
                .ease(TweenEquations.easeInOutExpo)
                .target(scoreTargetX).delay(delay));

        timeline.end().start(TweenManagerHolder.tweenManager);
    }
}
