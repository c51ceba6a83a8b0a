/*
 * A gesture listener for the MenuState2 menu that consumes nothing. Each gesture callback returns
 * false and pinchStop does nothing, so every gesture stays unhandled and the menu gets no gesture
 * actions from here.
 */
package com.meldelin.heroes.input;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.state.MenuState2;

import my.altenor.states.AppGestureListener;

/**
 * The menu's buttons are handled by MenuInputProcessor; no gesture is consumed here.
 */
public class MenuGestureListener extends AppGestureListener<MenuState2> {

    public MenuGestureListener(MenuState2 state) {
        super(state);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        // With false here, libGDX's GestureDetector reports the touch as unhandled, so an
        // InputMultiplexer keeps offering it to later processors.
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
     * No pinch state is kept, so there is nothing to clear when a pinch ends.
     */
    @Override
    public void pinchStop() {
    }
}
