/*
 * Input for the main menu in MenuState2. Space and the play button post HeroChoiceState, and the
 * rules button posts RulesState2. The sound button toggles sound: it swaps its icon, either
 * releases resources or restarts the screen music, and logs an analytics event. Buttons act only
 * on a release that follows a press on the same button.
 */
package com.meldelin.heroes.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.AnalyticsEvents;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.state.HeroChoiceState;
import com.meldelin.heroes.state.MenuState2;
import com.meldelin.heroes.state.RulesState2;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.App;
import my.altenor.SoundManager;
import my.altenor.states.AppInputProcessor;

import unnamed.MusicManager;
import unnamed.ResourceReleaser;

public class MenuInputProcessor extends AppInputProcessor<MenuState2> {

    public MenuInputProcessor(MenuState2 state) {
        super(state);
    }

    @Override
    public boolean keyDown(int keycode) {
        switch (keycode) {
            // Space posts HeroChoiceState without a click, and keyDown still returns false, so the
            // key is not reported as consumed.
            case Input.Keys.SPACE:
                App.getInstance().getStateManager().postState(HeroChoiceState.class);
                break;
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
        // Flips y to bottom-up: with Gdx.graphics.getHeight() = 800, y = 0 becomes 799. Only the first hit
        // button is marked.
        Vector2 v2d = new Vector2(screenX, Gdx.graphics.getHeight() - screenY - 1);
        if (state.renderer.rulesButton.getBoundingRectangle().contains(v2d)) {
            state.renderer.rulesButton.setScale(0.95f);
            return true;
        }
        if (state.renderer.soundButton.getBoundingRectangle().contains(v2d)) {
            state.renderer.soundButton.setScale(0.95f);
            return true;
        }
        if (state.renderer.playButton.getBoundingRectangle().contains(v2d)) {
            state.renderer.playButton.setScale(0.95f);
            return true;
        }
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector2 v2d = new Vector2(screenX, Gdx.graphics.getHeight() - screenY - 1);

        // A release counts only if touchDown left this button at 0.95f, compared exactly as a
        // float. A release over a button that was not pressed just resets its scale.
        if (state.renderer.rulesButton.getBoundingRectangle().contains(v2d) && state.renderer.rulesButton.getScaleX() == 0.95f) {
            App.getInstance().getStateManager().postState(RulesState2.class);
            HeroesAssets.SoundEffects.clickSound.play();
            return true;
        }
        // A rules button not released as pressed goes back to scale 1 before the next button is
        // tested; sound and play below follow the same pattern.
        state.renderer.rulesButton.setScale(1f);

        if (state.renderer.soundButton.getBoundingRectangle().contains(v2d) && state.renderer.soundButton.getScaleX() == 0.95f) {
            // The branch depends on the setting before the toggle. Turning off shows btn_sound_off
            // and calls ResourceReleaser before the flag goes false. Turning on sets the flag
            // before MusicManager.playScreenLoop starts the HEROES loop.
            if (SoundManager.isSoundOn()) {
                state.renderer.soundButton.setRegion(HeroesAssets.menuAtlas.findRegion("btn_sound_off"));
                ResourceReleaser.releaseResources();
                SoundManager.setSoundOn(false);
                AnalyticsEvents.logSoundOff();
            } else {
                state.renderer.soundButton.setRegion(HeroesAssets.menuAtlas.findRegion("btn_sound"));
                SoundManager.setSoundOn(true);
                MusicManager.playScreenLoop(ModuleIdent.HEROES);
                AnalyticsEvents.logSoundOn();
            }
            // The click plays after the flag has changed. The scale is reset inside this branch
            // because it returns before the reset below.
            HeroesAssets.SoundEffects.clickSound.play();
            state.renderer.soundButton.setScale(1f);

            return true;
        }
        state.renderer.soundButton.setScale(1f);

        if (state.renderer.playButton.getBoundingRectangle().contains(v2d) && state.renderer.playButton.getScaleX() == 0.95f) {
            App.getInstance().getStateManager().postState(HeroChoiceState.class);
            HeroesAssets.SoundEffects.clickSound.play();
            return true;
        }
        state.renderer.playButton.setScale(1f);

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
