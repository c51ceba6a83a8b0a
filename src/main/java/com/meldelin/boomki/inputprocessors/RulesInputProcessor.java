/*
 * Scrolls the rules page from input. A touch stops any motion and records its Y, a drag passes the
 * distance from that Y to the controller, a mouse scroll flings, and BACK returns to the main
 * menu. Every handler returns false.
 */
package com.meldelin.boomki.inputprocessors;

import com.badlogic.gdx.Input;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.states.MainMenuState;
import com.meldelin.boomki.states.RulesPageState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

public class RulesInputProcessor extends AppInputProcessor<RulesPageState> {
	
	/**
	 * Screen Y of the last touch-down; touchDragged never updates it, so each drag measures the
	 * total distance from that point.
	 */
	private float lastTouchY = 0.0f;

	public RulesInputProcessor(RulesPageState state) {
		super(state);
	}

	@Override
	public boolean keyDown(int keycode) {
		// 4 = klawisz BACK
		if(keycode==Input.Keys.BACK) {
			App.getInstance().getStateManager().setState(MainMenuState.class);
		}
		// Returns false even for BACK, so the key is never reported as handled.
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
	public boolean touchDown(int screenX, int screenY, int pointer,
			int button) {
		state.controller.stop();
		lastTouchY = screenY;
		return false;
	}

	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// Example: touch down at Y 500 and drag to Y 450 passes 50; screen Y grows downward, so
		// dragging up gives a positive value. The second argument is 10 at a scale factor of 1.
		state.controller.accelerate(lastTouchY-screenY, Assets.getScaleFactor()*10f);
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		state.controller.fling(amountY);
		return false;
	}

}
