/*
 * Routes key events for the game-over state. Only the Android BACK key is acted on, and it
 * switches the app's state manager to the main menu. Every other key, touch, mouse and scroll
 * callback returns false, so those events fall through to any later processor in the chain.
 */
package com.meldelin.boomki.inputprocessors;

import com.badlogic.gdx.Input;
import com.meldelin.boomki.states.GameOverState;
import com.meldelin.boomki.states.MainMenuState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

/**
 * BACK returns to the menu; touches on the buttons are polled by GameOverStateController.
 */
public class GameOverInputProcessor extends AppInputProcessor<GameOverState> {

	public GameOverInputProcessor(GameOverState state) {
		super(state);
	}

	@Override
	public boolean keyDown(int keycode) {
		// 4 = klawisz BACK
		if(keycode==Input.Keys.BACK) {
			// The switch goes through the App singleton's state manager, not through the state
			// handed to the constructor.
			App.getInstance().getStateManager().setState(MainMenuState.class);
			return true;
		}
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
