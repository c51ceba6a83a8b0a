/*
 * Key input for the rules screen: BACK, or ESCAPE on desktop, switches the state manager to
 * MenuScreen and consumes the key. Other keys and all touch events keep InputAdapter's unhandled
 * defaults.
 */
package com.meldelin.superpaczka.rules;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.meldelin.superpaczka.menu.MenuScreen;

import my.altenor.App;

/**
 * BACK (or ESCAPE on desktop) leaves the rules for the menu.
 */
public class RulesInputHandler extends InputAdapter {
	private final RulesState2 state;

	public RulesInputHandler(RulesState2 state) {
		this.state = state;
	}

	@Override
	public boolean keyDown(int keycode) {
		if (keycode == Input.Keys.BACK || keycode == Input.Keys.ESCAPE) {
			App.getInstance().getStateManager().setState(MenuScreen.class);
			return true;
		}
		return false;
	}
}
