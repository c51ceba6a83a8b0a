/*
 * Key handling for this game's game-over state: BACK switches the app's state manager to
 * MenuState2 and reports the key as consumed. All other key, touch, mouse and scroll callbacks
 * return false, which leaves those events to whatever processor comes next.
 */
package com.meldelin.heroes.input;

import com.badlogic.gdx.Input;
import com.meldelin.heroes.state.GameOverState2;
import com.meldelin.heroes.state.MenuState2;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

/**
 * BACK on the game-over screen returns to the menu; the buttons are the gesture listener's.
 */
public class GameOverInputProcessor extends AppInputProcessor<GameOverState2> {

    public GameOverInputProcessor(GameOverState2 state) {
        super(state);
    }

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            App.getInstance().getStateManager().setState(MenuState2.class);
            // Returning true stops an input multiplexer from passing the BACK press on to
            // processors after this one.
            return true;
        }
        // Other keys are reported unhandled, so a later processor may still act on them.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
