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

    public GameOverInputProcessor(GameOverState state) {
        super(state);
    }

    @Override
    public boolean keyDown(int keycode) {
        // Only Android reacts to keycode 4. Elsewhere the key returns false and stays unhandled.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            if (keycode == 4) {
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
        // Touch y counts the other way from the effects' bounds, so it is flipped against Gdx.graphics.a(),
        // the value MenuRenderer passes to resize2 as height. With 800 and screenY 100, the point
        // tested is y 700.
        final Vector2 touch = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
        // The first effect containing the point wins, and later effects are not tested.
        for (AnimatedPair effect : ((GameOverRenderer)state.renderer).effects) {
            if (effect.containsPoint(touch)) {
                effect.expand();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        final Vector2 touch = new Vector2(screenX, Gdx.graphics.getHeight() - screenY);
        // Effects checked before the hit get restoreLayout. The loop returns on the hit, so
        // effects after it are left as they are.
        for (AnimatedPair effect : ((GameOverRenderer)state.renderer).effects) {
            if (effect.containsPoint(touch)) {
                effect.collapse();
                return true;
            } else {
                effect.restoreLayout();
            }
        }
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
