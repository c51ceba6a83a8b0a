/*
 * Handles the gameplay screen's BACK key and its top bar buttons. BACK and the home button both
 * leave the static GameplayStateRenderer.transitionRect null before switching to the main menu.
 * The sound button flips GameData's sound flag. Turning sound off stops all sound effects, and
 * turning it on reactivates the sound module. The button image is swapped to match the new
 * setting. Every handler returns false.
 */
package com.meldelin.mlekoduszki.inputprocessors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.states.GameplayState;
import com.meldelin.mlekoduszki.states.GameplayStateRenderer;
import com.meldelin.mlekoduszki.states.MainMenuState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

public class GameplayStateInputProcessor extends AppInputProcessor<GameplayState> {

    /**
     * Creates new Input Processor
     */
    public GameplayStateInputProcessor(GameplayState gameState) {
        super(gameState);
    }

    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK){
            // Whichever branch is taken, transitionRect is null before the state changes.
            if(GameplayStateRenderer.transitionRect != null){
                GameplayStateRenderer.transitionRect = null;
            }
            // BACK plays no click sound, unlike the home button touch.
            App.getInstance().getStateManager().setState(MainMenuState.class);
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
        // libGDX touch y grows downward, so screenY is subtracted from Gdx.graphics.getHeight() to flip
        // it. No camera is used here. The back button is tested before the sound button.
        if(state.renderer.topBar.homeButton.getBoundingRectangle().contains(screenX, Gdx.graphics.getHeight() - screenY)){
            MlekoduszkiAssets.SoundEffects.clickSound.play();
            // Cleared without a null check, which gives the same result as the BACK key path.
            GameplayStateRenderer.transitionRect = null;
            App.getInstance().getStateManager().setState(MainMenuState.class);
        }else if(state.renderer.topBar.soundButton.getBoundingRectangle().contains(screenX, Gdx.graphics.getHeight() - screenY)) {
            MlekoduszkiAssets.SoundEffects.clickSound.play();
            // Example: sound on, a touch turns it off, stops all sound effects and shows
            // game_btn_sound_off. The next touch turns it on, reactivates the module and shows
            // game_btn_sound.
            if(GameData.isSoundOn()){
                GameData.setSoundOn(false);
                MlekoduszkiAssets.SoundEffects.stopAllSounds();
                state.renderer.topBar.soundButton.setRegion(MlekoduszkiAssets.texture1Atlas.findRegion("game_btn_sound_off"));
            }else {
                GameData.setSoundOn(true);
                MlekoduszkiAssets.SoundEffects.activateModule();
                state.renderer.topBar.soundButton.setRegion(MlekoduszkiAssets.texture1Atlas.findRegion("game_btn_sound"));
            }
        }
        // False is returned even after a button hit, so the touch is reported as not handled.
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
