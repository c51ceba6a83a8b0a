/*
 * A gesture listener for the snake game's game-over screen that consumes no gesture. Every
 * callback returns false and pinchStop is empty, so taps, flings, pans and pinches all pass
 * through unhandled.
 */
package com.meldelin.snakenimm2.input;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.states.GameOverState;

import my.altenor.states.AppGestureListener;

/**
 * The game over screen reacts to touches only (GameOverInputProcessor); no gesture is handled.
 */
public class GameOverGestureListener extends AppGestureListener<GameOverState> {

    public GameOverGestureListener(GameOverState state) {
        super(state);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // With false here, a GestureDetector using this listener reports the touch-down as
        // unhandled, which leaves it for other processors in a multiplexer.
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    /**
     * Nothing is tracked during a pinch, so its end needs no cleanup.
     */
    @Override
    public void pinchStop() {
    }
}
