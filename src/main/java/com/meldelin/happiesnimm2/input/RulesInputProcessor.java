package com.meldelin.happiesnimm2.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.meldelin.happiesnimm2.states.MenuState;
import com.meldelin.happiesnimm2.states.RulesState;

import my.altenor.App;

/**
 * Android BACK on the rules returns to the menu; taps are handled by the stage and RulesController.
 */
public class RulesInputProcessor extends InputAdapter {

    private final RulesState state;

    public RulesInputProcessor(RulesState state) {
        this.state = state;
    }

    @Override
    public boolean keyUp(int keycode) {
        if (keycode == Input.Keys.BACK) {
            App.getInstance().getStateManager().setState(MenuState.class);
            return true;
        }
        return false;
    }
}
