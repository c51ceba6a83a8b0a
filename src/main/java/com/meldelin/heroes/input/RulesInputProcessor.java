/*
 * An InputAdapter for the rules screen that handles only BACK key presses: it switches to
 * MenuState2 and consumes the key, and everything else keeps the adapter's defaults.
 */
package com.meldelin.heroes.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.meldelin.heroes.state.MenuState2;

import my.altenor.App;

/**
 * BACK on the rules screen returns to the menu.
 */
public class RulesInputProcessor extends InputAdapter {

    @Override
    public boolean keyDown(int keycode) {
        if (keycode == Input.Keys.BACK) {
            App.getInstance().getStateManager().setState(MenuState2.class);
            return true;
        }
        return false;
    }
}
