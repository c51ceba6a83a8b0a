/*
 * Shakes every ball sideways for a short time and then puts the balls back. start records each
 * ball's X and begins a 600 ms vibration. Each update while active adds a sine-eased offset to
 * every ball, and a timer advances by delta × 9.5; four passes later the saved X values are
 * restored and the listener is notified. Balls are reached through the static BallsProvider.
 */
package com.meldelin.boomki.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.meldelin.boomki.engine.BallsProvider;
import com.meldelin.boomki.models.Ball;
import com.meldelin.boomki.models.SweetBall;

import java.util.HashMap;
import java.util.Set;

import unnamed.ScreenSize;

public class ShakeEffect {

    private boolean active = false;
    private float elapsed = 0.0f;

    private HashMap<SweetBall, Float> savedValues;
    private int step = 1;
    private ShakeListener listener;

    public ShakeEffect(BallsProvider ballsProvider) {
        this.savedValues = new HashMap<SweetBall, Float>();
    }

    /**
     * Being an inner class, a subclass instance needs an enclosing ShakeEffect, e.g. effect.new
     * ShakeListener() { ... }.
     */
    public abstract class ShakeListener {
        public abstract void onFinished();
    }

    /**
     * Keys are the ball objects themselves, so a restore only matches balls that BallsProvider
     * still returns as the same instances.
     */
    private void saveValues() {

        savedValues.clear();
        for (int i = 0, len = BallsProvider.getBalls().size; i < len; i++) {
            Ball ball = BallsProvider.getBall(i);
            ((HashMap) savedValues).put(ball, ball.getPosition().x);
        }
    }

    private void restoreValues() {

        int i = 0;
        int len = BallsProvider.getBalls().size;

        Set<SweetBall> keys = savedValues.keySet();

        for (i = 0; i < len; i++) {

            SweetBall ball = BallsProvider.getBall(i);
            // Balls added after start have no saved X and keep whatever shift they picked up.
            if (keys.contains(ball)) {
                ball.getPosition().x = savedValues.get(ball);
                ball.syncSprite();
            }
        }
    }

    //
    // REAL-TIME LOOP -------------------------------------------------
    //

    public void update(float delta) {

        if (!active)
            return;

        int i = 0;
        int len = BallsProvider.getBalls().size;
        SweetBall ball = null;

        // Runs from -6 × scale at elapsed 0, through 0 at 0.5, to 6 × scale at 1. Each value is
        // added to the ball's X, so the shifts add up frame by frame and must be undone by
        // restoreValues.
        float value = Interpolation.sine.apply((float) ScreenSize.scale * -6f,
                (float) ScreenSize.scale * 6f, elapsed);
        for (i = 0; i < len; i++) {
            ball = BallsProvider.getBall(i);
            ball.getPosition().x += value;
            ball.alignSprite();
        }

        //
        // Timing
        if (elapsed < 1.0f) {
            elapsed += delta * 9.5f;
        } else {

            elapsed = 0;

            // step starts at 1 and finishes after the fourth pass ends, so the shake lasts four
            // passes, each roughly 1/9.5 s of accumulated delta.
            if (step < 4) {
                step++;
            } else {
                active = false;
                restoreValues();

                //
                // Notify
                if (listener != null) {
                    listener.onFinished();
                }
            }
        }
    }

    public void setListener(ShakeListener l) {
        this.listener = l;
    }

    public void start() {
        // Calling this during a running shake records the shifted positions as the new baseline.
        saveValues();

        elapsed = 0.0f;
        step = 1;
        active = true;

        Gdx.input.vibrate(600);
    }
}
