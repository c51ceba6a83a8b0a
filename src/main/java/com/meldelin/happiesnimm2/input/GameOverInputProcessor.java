/*
 * Handles input on the game-over screen by hit-testing touches against the state's renderer
 * sprites. A touch on the again button starts GameplayState, one on the end button returns to
 * MenuState, and one on the overlay sprite re-enables the WebGL application; each plays the click
 * sound. On Android the back key also returns to the menu. Every other event returns false, so
 * later processors still receive it.
 */
package com.meldelin.happiesnimm2.input;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.states.GameOverState;
import com.meldelin.happiesnimm2.states.GameplayState;
import com.meldelin.happiesnimm2.states.MenuState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

import unnamed.WebGlApplication;

public class GameOverInputProcessor extends AppInputProcessor<GameOverState> {

    private Vector2 touchPosition = new Vector2();

    public GameOverInputProcessor(GameOverState state) {
        super(state);
    }

    @Override
    public boolean keyDown(int keycode) {
        // 4 is the Android back key
        if (Gdx.app.getType() == Application.ApplicationType.Android && keycode == 4) {
            App.getInstance().getStateManager().setState(MenuState.class);
            return true;
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        // The renderer may not exist yet, so touches that arrive before it is built are ignored.
        if (state.renderer == null) return false;

        // Screen y grows downward while sprite bounds use y-up coordinates, so y is flipped as
        // height - screenY - 1; on an 800-pixel-high screen a touch at screenY 0 tests y 799.
        // touchPosition is reused so no vector is allocated per touch.
        if (state.renderer.againButton.getBoundingRectangle().contains(touchPosition.set(screenX, Gdx.graphics.getHeight() - screenY - 1))) {
            App.getInstance().getStateManager().setState(GameplayState.class);
            HappiesAssets.SoundAssets.clickSound.play();
            return true;
        }
        // Tested after the again button, so if both bounds overlapped the again button would win.
        if (state.renderer.endButton.getBoundingRectangle().contains(touchPosition.set(screenX, Gdx.graphics.getHeight() - screenY - 1))) {
            App.getInstance().getStateManager().setState(MenuState.class);
            HappiesAssets.SoundAssets.clickSound.play();
            return true;
        }
        // The overlay sprite is optional, so it is null-checked before its bounds are tested.
        if (state.renderer.overlaySprite != null && state.renderer.overlaySprite.getBoundingRectangle().contains(touchPosition.set(screenX, Gdx.graphics.getHeight() - screenY - 1))) {
            HappiesAssets.SoundAssets.clickSound.play();
            // The cast to WebGlApplication is only attempted when the application type is WebGL.
            if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
                ((WebGlApplication) Gdx.app).setEnabled(true);
            }
            return true;
        }
        // Touches that miss all three sprites stay unhandled so other processors can take them.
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
