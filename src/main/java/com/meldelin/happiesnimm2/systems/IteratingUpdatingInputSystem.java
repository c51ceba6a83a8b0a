package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.badlogic.gdx.InputProcessor;

/**
 * An IteratingUpdatingSystem that also takes input: GameScreenBase adds it to the state's input
 * multiplexer. Every event is left unhandled unless a subclass overrides it.
 */
public abstract class IteratingUpdatingInputSystem extends IteratingUpdatingSystem implements InputProcessor {

	public IteratingUpdatingInputSystem(Aspect.Builder builder) {
		super(builder);
	}

	@Override
	public boolean keyDown(int keycode) {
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
