/*
 * Key handling for the rules state: a BACK press switches the app's state manager to
 * MainMenuState. Every callback returns false, including keyDown for BACK, so each event also
 * reaches later processors in the chain.
 */
package com.meldelin.mlekoduszki.inputprocessors;

import com.badlogic.gdx.Input;
import com.meldelin.mlekoduszki.states.MainMenuState;
import com.meldelin.mlekoduszki.states.RulesState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

/**
 * Rules input beside the stage: the back key returns to the main menu. Touches go to the stage
 * (scrolling pages, close image).
 */
public class RulesStateInputProcessor extends AppInputProcessor<RulesState> {

    public RulesStateInputProcessor(RulesState gameState) {
        super(gameState);
    }

    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK){
            App.getInstance().getStateManager().setState(MainMenuState.class);
        }
        // keyDown returns false even after the state switch, so a multiplexer keeps passing the
        // BACK press to the remaining processors.
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Key releases, typed characters, touches, mouse moves and scrolls are all left unhandled.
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
