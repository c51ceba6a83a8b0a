package com.meldelin.snakenimm2.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.meldelin.snakenimm2.states.MenuState;

import my.altenor.App;

/**
 * The back key on the rules screen returns to the menu.
 */
public class RulesInputProcessor extends InputAdapter {

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            App.getInstance().getStateManager().setState(MenuState.class);
            return true;
        }
        return false;
    }
}
