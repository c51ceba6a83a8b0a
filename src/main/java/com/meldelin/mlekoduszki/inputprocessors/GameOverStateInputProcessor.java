/*
 * Handles input on the game over screen. The BACK key goes to the main menu. A touch on the game
 * over ghost sprite plays the click sound and goes to the main menu. A touch on the game over hand
 * sprite plays the click sound and goes to the gameplay state. Every handler returns false.
 */
package com.meldelin.mlekoduszki.inputprocessors;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.states.GameOverState;
import com.meldelin.mlekoduszki.states.GameplayState;
import com.meldelin.mlekoduszki.states.MainMenuState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

public class GameOverStateInputProcessor extends AppInputProcessor<GameOverState> {


    /**
     * Creates new Input Processor
     */
    public GameOverStateInputProcessor(GameOverState gameState) {
        super(gameState);
    }

    @Override
    public boolean keyDown(int keycode) {
        if(keycode == Input.Keys.BACK){
            // Unlike the touch paths, BACK switches state without playing the click sound.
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
        com.badlogic.gdx.graphics.Camera camera = state.renderer.camera;
        // z is 0 because only x and y are used in the hit tests after unprojecting.
        Vector3 touch = new Vector3(screenX, screenY, 0);
        // The hit tests below read touch after camera.unproject has been applied to it, not the raw
        // screenX and screenY.
        camera.unproject(touch);


        // The ghost is tested first, so a touch inside both rectangles goes to the main menu, not
        // to gameplay.
        if(state.renderer.gameOverGhost.getBoundingRectangle().contains(touch.x, touch.y)){
            MlekoduszkiAssets.SoundEffects.clickSound.play();
            App.getInstance().getStateManager().setState(MainMenuState.class);
        }else if(state.renderer.gameOverHand.getBoundingRectangle().contains(touch.x, touch.y)){
            MlekoduszkiAssets.SoundEffects.clickSound.play();
            App.getInstance().getStateManager().setState(GameplayState.class);
        }
        // False is returned even after a hit, so the touch is reported as not handled.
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
