/*
 * Tracks one press at a time on the AnimatedPair buttons held by the state's renderer. touchDown
 * flips y, expands the first button under the finger and remembers it. touchUp collapses that
 * button only if the finger is released still over it, resets every other button's layout, and
 * then forgets the press.
 */
package com.meldelin.snakenimm2.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.effects.AnimatedPair;
import com.meldelin.snakenimm2.states.MenuState;

import my.altenor.states.AppInputProcessor;

/**
 * Presses the menu buttons (play, sound, rules): touchDown expands the button hit, touchUp on it
 * collapses it, which runs its action.
 */
public class MenuInputProcessor extends AppInputProcessor<MenuState> {

    /**
     * Set by touchDown and cleared by every touchUp; null means no button is held.
     */
    private AnimatedPair pressed;

    public MenuInputProcessor(MenuState state) {
        super(state);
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
        // Screen y grows downward, so it is flipped to a bottom-up y before the hit test: on an
        // 800-high screen, y 100 becomes 700.
        final Vector2 touch = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
        for (AnimatedPair effect : state.renderer.buttons) {
            if (effect.containsPoint(touch)) {
                effect.expand();
                pressed = effect;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        final Vector2 touch = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
        boolean handled = false;
        for (AnimatedPair effect : state.renderer.buttons) {
            // A release off the pressed button, or with no press recorded, collapses nothing.
            if (effect == pressed && effect.containsPoint(touch)) {
                effect.collapse();
                handled = true;
            } else {
                effect.restoreLayout();
            }
        }
        pressed = null;
        return handled;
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
