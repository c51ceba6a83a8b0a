/*
 * Routes menu touches to three renderer buttons: rules opens RulesState, sound toggles the global
 * sound setting, and play starts GameplayState. The buttons are tested in that order, and the
 * first hit consumes the touch and plays the click sound. Key, drag, move and scroll events are
 * ignored.
 */
package com.meldelin.happiesnimm2.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.happiesnimm2.AnalyticsEvents;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.states.GameplayState;
import com.meldelin.happiesnimm2.states.MenuState;
import com.meldelin.happiesnimm2.states.RulesState;

import my.altenor.App;
import my.altenor.SoundManager;
import my.altenor.states.AppInputProcessor;

import unnamed.MusicController;

public class MenuInputProcessor extends AppInputProcessor<MenuState> {

    private Vector2 touchPosition = new Vector2();

    public MenuInputProcessor(MenuState state) {
        super(state);
    }

    @Override
    public boolean keyDown(int keycode) {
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
        // Touch y is flipped to y-up as height - screenY - 1 before testing sprite bounds; the
        // renderer is dereferenced directly, so it must exist before any touch arrives.
        if (state.renderer.rulesButton.getBoundingRectangle().contains(touchPosition.set(screenX, Gdx.graphics.getHeight() - screenY - 1))) {
            App.getInstance().getStateManager().setState(RulesState.class);
            HappiesAssets.SoundAssets.clickSound.play();
            return true;
        }
        if (state.renderer.soundButton.getBoundingRectangle().contains(touchPosition.set(screenX, Gdx.graphics.getHeight() - screenY - 1))) {
            // The setting is flipped first, then read back, so the icon, the music start or stop
            // and the analytics event all follow the new value.
            SoundManager.setSoundOn(!SoundManager.isSoundOn());//toggle
            if (SoundManager.isSoundOn()) {
                state.renderer.soundButton.setRegion(HappiesAssets.screensAtlas.findRegion("btn_sound"));
                MusicController.startMusic();
                AnalyticsEvents.logSoundOn();
            } else {
                state.renderer.soundButton.setRegion(HappiesAssets.screensAtlas.findRegion("btn_sound_off"));
                MusicController.stopMusic();
                AnalyticsEvents.logSoundOff();
            }
            HappiesAssets.SoundAssets.clickSound.play();
            return true;
        }
        // Play is tested last, so overlapping bounds would favour the rules or sound button.
        if (state.renderer.playButton.getBoundingRectangle().contains(touchPosition.set(screenX, Gdx.graphics.getHeight() - screenY - 1))) {
            App.getInstance().getStateManager().setState(GameplayState.class);
            HappiesAssets.SoundAssets.clickSound.play();
            return true;
        }
        // A touch that misses every button returns false so other processors can handle it.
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
