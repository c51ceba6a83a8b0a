/*
 * Handles key input during the round: BACK or ESCAPE switches the app's state manager to
 * MenuScreen and consumes the key. Other keys and all touches keep InputAdapter's unhandled
 * defaults.
 */
package com.meldelin.superpaczka.gameplay.input;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputAdapter;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.menu.MenuScreen;

import my.altenor.App;

/**
 * BACK (or ESCAPE on desktop) leaves the round for the menu.
 */
public class GameplayInputProcessor extends InputAdapter {
	private final Camera camera;

	public GameplayInputProcessor(Camera camera) {
		this.camera = camera;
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
