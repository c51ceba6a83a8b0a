/*
 * Handles touches on the main menu. Each touch is unprojected through the renderer's camera and
 * tested against three sprites in turn. The ghost starts gameplay, the stars toggle sound and the
 * hand opens the rules. Each hit plays the click sound first. Key and other events do nothing, and
 * every handler returns false.
 */
package com.meldelin.mlekoduszki.inputprocessors;

import com.badlogic.gdx.math.Vector3;
import com.meldelin.mlekoduszki.AnalyticsEvents;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.states.GameplayState;
import com.meldelin.mlekoduszki.states.MainMenuState;
import com.meldelin.mlekoduszki.states.RulesState;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

import unnamed.MusicManager;

public class MainMenuStateInputProcessor extends AppInputProcessor<MainMenuState> {

    /**
     * Creates new Input Processor
     */
    public MainMenuStateInputProcessor(MainMenuState gameState) {
        super(gameState);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        com.badlogic.gdx.graphics.Camera camera = state.renderer.camera;
        Vector3 touch = new Vector3(screenX, screenY, 0);
        // The touch is unprojected to world coordinates, so it matches the sprites' bounding
        // rectangles.
        camera.unproject(touch);


        // Only the first sprite that contains the touch acts: ghost, then stars, then hand.
        if(state.renderer.menuGhost.getBoundingRectangle().contains(touch.x, touch.y)){
            MlekoduszkiAssets.SoundEffects.clickSound.play();
            App.getInstance().getStateManager().setState(GameplayState.class);
        }else if(state.renderer.menuStars.getBoundingRectangle().contains(touch.x, touch.y)){
            MlekoduszkiAssets.SoundEffects.clickSound.play();
            // Unlike the gameplay top bar, this toggle starts or stops this module's looped music
            // through MusicManager and logs an analytics event. It then swaps the stars image to
            // splash_btn_sound or splash_btn_sound_off from interfacesUpsizeAtlas.
            if(GameData.isSoundOn()){
                GameData.setSoundOn(false);
                AnalyticsEvents.logSoundOff();
                MusicManager.stopMusicFor(ModuleIdent.MLEKODUSZKI);
                state.renderer.menuStars.setRegion(MlekoduszkiAssets.interfacesUpsizeAtlas.findRegion("splash_btn_sound_off"));
            }else {
                GameData.setSoundOn(true);
                AnalyticsEvents.logSoundOn();
                MusicManager.playLoop(ModuleIdent.MLEKODUSZKI);
                state.renderer.menuStars.setRegion(MlekoduszkiAssets.interfacesUpsizeAtlas.findRegion("splash_btn_sound"));
            }
        }else if(state.renderer.menuHand.getBoundingRectangle().contains(touch.x, touch.y)){
            MlekoduszkiAssets.SoundEffects.clickSound.play();
            App.getInstance().getStateManager().setState(RulesState.class);
        }
        // A touch is reported as not handled even when a sprite was hit.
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
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
