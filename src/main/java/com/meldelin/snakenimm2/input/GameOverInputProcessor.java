/*
 * Turns touches on the game-over screen into press feedback on the renderer's effects array, and
 * turns the Android back key into a return to the menu. touchDown hit-tests the effects in array
 * order, expands the first one under the finger and remembers it in pressed. touchUp collapses
 * that same effect only if the finger is lifted over it, and restores the layout of every other
 * effect. All other key, drag, mouse and scroll events return false and are left unhandled.
 */
package com.meldelin.snakenimm2.input;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.effects.AnimatedPair;
import com.meldelin.snakenimm2.states.GameOverRenderer;
import com.meldelin.snakenimm2.states.GameOverState;

import my.altenor.states.AppInputProcessor;

import unnamed.GoToMenuRunnable;

public class GameOverInputProcessor extends AppInputProcessor<GameOverState> {

    /**
     * The effect expanded by the latest touchDown, or null when the last touch hit nothing;
     * touchUp reads it and always clears it.
     */
    private AnimatedPair pressed;

    public GameOverInputProcessor(GameOverState state) {
        super(state);
    }

    @Override
    public boolean keyDown(int keycode) {
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // 4 is libGDX's Input.Keys.BACK; GameOverState catches that key on Android, so it
            // reaches this method.
            if (keycode == 4) {
                // The menu switch is posted to the render thread instead of running inside input
                // dispatch.
                Gdx.app.postRunnable(new GoToMenuRunnable());
                return true;
            }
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
        // Touch y counts the other way from the effects' bounds, so it is flipped against
        // Gdx.graphics.getHeight(), the value MenuRenderer passes to resize2 as height. With 800
        // and screenY 100, the point tested is y 700.
        final Vector2 touch = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
        // Cleared first, so a touch that misses every effect leaves nothing pending for touchUp.
        pressed = null;
        for (AnimatedPair effect : ((GameOverRenderer)state.renderer).effects) {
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
        // The pressed effect collapses if the touch is released over it; every other effect
        // gets restoreLayout.
        boolean handled = false;
        for (AnimatedPair effect : ((GameOverRenderer)state.renderer).effects) {
            if (!handled && effect == pressed && effect.containsPoint(touch)) {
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
