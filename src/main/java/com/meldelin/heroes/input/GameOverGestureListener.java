/*
 * Handles taps on the GameOverState2 screen. A tap either finishes an active score board or hits
 * one of two buttons. Continue posts HeroChoiceState and back posts MenuState2, each with a click
 * sound. Every other gesture returns false, leaving it unhandled.
 */
package com.meldelin.heroes.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.state.GameOverState2;
import com.meldelin.heroes.state.HeroChoiceState;
import com.meldelin.heroes.state.MenuState2;

import my.altenor.App;
import my.altenor.states.AppGestureListener;

public class GameOverGestureListener extends AppGestureListener<GameOverState2> {

    public GameOverGestureListener(GameOverState2 state) {
        super(state);
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        // While scoreBoard.isActive() holds, the tap goes to the board alone and no button is tested.
        if (state.renderer.scoreBoard != null && state.renderer.scoreBoard.isActive()) {
            state.renderer.scoreBoard.finish();
            HeroesAssets.SoundEffects.clickSound.play();
            return true;
        }

        // Touch y grows downward, so it is flipped against Gdx.graphics.getHeight() to match the buttons'
        // coordinates. With Gdx.graphics.getHeight() = 800, y = 0 becomes 799.
        Vector2 v2d = new Vector2(x, Gdx.graphics.getHeight() - y - 1);

        // Continue is tested before back, so where the two rectangles overlap, continue wins.
        if (state.renderer.continueButton.getBoundingRectangle().contains(v2d)) {
            HeroesAssets.SoundEffects.clickSound.play();
            App.getInstance().getStateManager().postState(HeroChoiceState.class);
            return true;
        }

        if (state.renderer.backButton.getBoundingRectangle().contains(v2d)) {
            HeroesAssets.SoundEffects.clickSound.play();
            App.getInstance().getStateManager().postState(MenuState2.class);
            return true;
        }

        // A tap outside both buttons is reported as unhandled.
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

    @Override
    public void pinchStop() {

    }
}
