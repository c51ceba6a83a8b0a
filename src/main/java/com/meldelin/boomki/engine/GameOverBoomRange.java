/*
 * End-of-game sweep that booms every ball on the board in a staggered sequence. triggerBoom()
 * lists all balls in ascending sprite y order, startBoom() parks them in WAITING_FOR_DEATH and
 * schedules each switch to BOOM_STATE with a libGDX Timer, and update() animates them and clears
 * dead ones until the list is empty, ignoring any beam.
 */
package com.meldelin.boomki.engine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.boomki.models.LaserBeam;
import com.meldelin.boomki.models.SweetBall;

import java.util.Comparator;

public class GameOverBoomRange extends BoomRange {

    public GameOverBoomRange(SweetBall shotBall, SweetBall targetBall, BallsProvider grid) {
        super(shotBall, targetBall, grid);
    }

    @Override
    public void update(float dt, LaserBeam beam) {
        for (int i = 0; i < boomingBalls.size; i++) {

            SweetBall ball = boomingBalls.get(i);

            if (ball.state == SweetBall.State.BOOM_STATE) {
                ball.update(dt);
            } else if (ball.state != SweetBall.State.BOOM_STATE && ball.state != SweetBall.State.DEAD_STATE
                    && ball.state != SweetBall.State.WAITING_FOR_DEATH) {
                ball.setState(SweetBall.State.BOOM_STATE);
            }

            if (ball.state == SweetBall.State.DEAD_STATE) {
                BallsProvider.removeBall(ball);
                boomingBalls.removeIndex(i);
                i--;
            }
        }

        if (isDone()) {
            if (endListener != null) {
                Gdx.app.log("GameOverBoomRange", "endlistener.run()");
                endListener.onComplete();
            }
            finish();
        }
    }


    @Override
    public void startBoom() {
        boomCount = boomingBalls.size;
        float delay = 1f / boomCount;

        // Parking every ball first keeps update() from starting them early, since it promotes any
        // other state to BOOM_STATE.
        for (SweetBall boomingBall : boomingBalls) {
            boomingBall.setState(SweetBall.State.WAITING_FOR_DEATH);
        }

        // Delays spread the starts over less than one second: 4 balls start at 0, 0.25, 0.5 and
        // 0.75 s. With no balls the loop body never runs.
        for (int i = 0; i < boomCount; i++) {
            scheduleBoom(boomingBalls.get(i), delay * i);
        }
    }

    @Override
    public BoomRange triggerBoom() {
        Array<SweetBall> balls = BallsProvider.getBalls();
        // peek() is the last element before sorting, so that ball is listed first; the shot and
        // target passed in are not used here.
        boomingBalls.add(balls.peek());

        // Sorted by the sprite's getY() in ascending order, so balls earlier in that order boom
        // first.
        balls.sort(new Comparator<SweetBall>() {
            @Override
            public int compare(SweetBall ball1, SweetBall ball2) {
                if (ball1.getSprite().getY() > ball2.getSprite().getY()) return 1;
                if (ball1.getSprite().getY() < ball2.getSprite().getY()) return -1;
                return 0;
            }
        });


        for (SweetBall ball : balls) {
            if (!boomingBalls.contains(ball, true)) boomingBalls.add(ball);
        }
        return this;
    }

    /**
     * A ball added after startBoom() is not scheduled; update() switches it to BOOM_STATE on the
     * next frame.
     */
    public void addBall(SweetBall ball) {
        boomingBalls.add(ball);
    }

    private void scheduleBoom(final SweetBall ball, float delay) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                ball.setState(SweetBall.State.BOOM_STATE);
            }
        }, delay);
    }
}
