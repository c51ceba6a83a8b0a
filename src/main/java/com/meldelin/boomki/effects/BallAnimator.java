/*
 * Plays the entry animation for the board balls. The constructor shrinks every ball in
 * BallsProvider's static list to scale 0. start waits 0.4 s on the libGDX Timer, then the balls
 * are sorted by position and tweened back to scale 1 one after another over about one second, with
 * the entry sound. When the last ball's tween ends, any ball not at full scale is snapped to 1 and
 * onDone runs.
 */
package com.meldelin.boomki.effects;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.engine.BallsProvider;
import com.meldelin.boomki.models.SweetBall;
import com.meldelin.boomki.states.GameState;
import com.meldelin.boomki.states.GameStateController;
import com.meldelin.boomki.states.GameStateRenderer;

import my.altenor.TweenManagerHolder;

public class BallAnimator {
    private GameState gameState;
    private Runnable onDone;
    private float stepDelay = 0;

    public BallAnimator(GameState gameState, BallsProvider ballsProvider) {
        this.gameState = gameState;
        GameStateRenderer renderer = this.gameState.renderer;
        GameStateController controller = this.gameState.controller;

        // Starting at scale 0 keeps every ball hidden until its tween runs.
        Array<SweetBall> balls = BallsProvider.getBalls();
        for (int i = 0; i < balls.size; i++) {
            balls.get(i).getSprite().setScale(0f);
        }
    }

    public void start(Runnable onDone) {
        this.onDone = onDone;
        // One-shot task after 0.4 seconds. sortAndAnimate then runs on the thread that processes
        // Timer tasks.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                sortAndAnimate();
            }
        }, 0.4f);
    }

    // Sorts the balls by position and scales them in one after another
    private void sortAndAnimate() {
        Array<SweetBall> balls = BallsProvider.getBalls();
        // libGDX Array.sort is stable, so after both passes the balls are ordered by getX(), with
        // ties kept in getY() order.
        balls.sort((SweetBall b1, SweetBall b2) -> {
            if (b1.getSprite().getY() > b2.getSprite().getY()) return 1;
            if (b1.getSprite().getY() < b2.getSprite().getY()) return -1;
            return 0;
        });
        balls.sort((SweetBall b1, SweetBall b2) -> {
            if (b1.getSprite().getX() > b2.getSprite().getX()) return 1;
            if (b1.getSprite().getX() < b2.getSprite().getX()) return -1;
            return 0;
        });

        int ballCount = balls.size;
        // Spreads the whole sequence over about one second: with 20 balls, stepDelay is 0.05 s,
        // ball i starts at 0.05 * i, and the last one ends at 1.0 s. With no balls the loop does
        // not run, so onDone is never called.
        stepDelay = 1f / ballCount;

        for (int i = 0; i < ballCount; i++) {
            // Only the last ball gets the finishing callback. It starts last and every tween has
            // the same duration, so it also ends last.
            if (i != ballCount - 1) {
                animateBallDelayed(balls.get(i), stepDelay * i);
            } else {
                animateBall(balls.get(i), stepDelay * i, true);
            }
        }

        // The sound plays once, as soon as the tweens are scheduled, not when each ball appears.
        Assets.SoundAssets.ballsEnterSound.play();
    }

    // tween type 2: scale
    private void animateBall(SweetBall ball, float delay, boolean shouldSignalFinish) {
        if (!shouldSignalFinish) {
            // Each tween lasts one stepDelay, so a ball finishes just as the next one starts.
            Tween.to(ball.getSprite(), 2, stepDelay)
                    .target(1f, 1f)
                    .delay(delay)
                    .start(TweenManagerHolder.tweenManager);
        } else {
            Tween.to(ball.getSprite(), 2, stepDelay)
                    .target(1f, 1f)
                    .delay(delay)
                    .setCallback((type, source) -> {
                        // Before onDone runs, every sprite whose getScaleX() is not 1 gets
                        // setScale(1), including ones from other tweens.
                        for (int i = 0; i < BallsProvider.balls.size; i++) {
                            if (BallsProvider.balls.get(i).sprite.getScaleX() != 1) {
                                BallsProvider.balls.get(i).sprite.setScale(1);
                            }
                        }
                        // start may be given null, in which case the balls are only snapped to
                        // full scale.
                        if (onDone != null) {
                            onDone.run();
                        }
                    })
                    .start(TweenManagerHolder.tweenManager);
        }
    }

    private void animateBallDelayed(SweetBall ball, float delay) {
        animateBall(ball, delay, false);
    }
}
