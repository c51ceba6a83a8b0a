/*
 * Booms the shot ball alone.
 */
package com.meldelin.boomki.engine;

import com.meldelin.boomki.models.SweetBall;

public class InstantBoomRange extends BoomRange {

    public InstantBoomRange(SweetBall shotBall, SweetBall targetBall, BallsProvider grid) {
        super(shotBall, targetBall, grid);
    }

    /**
     * Skips group, special and detached-ball collection entirely.
     */
    @Override
    public BoomRange triggerBoom() {
        boomingBalls.add(shotBall);
        return this;
    }
}
