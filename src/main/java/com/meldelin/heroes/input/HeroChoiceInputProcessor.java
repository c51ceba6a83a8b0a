/*
 * Keyboard and touch input for HeroChoiceState. Arrow keys step the selection starting from the
 * chosen_hero preference. Space and the ok button call state.loader.proceed. Back and the close
 * button switch to MenuState2. The ok and close buttons act on press-then-release, with a click
 * sound.
 */
package com.meldelin.heroes.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.models.HeroSelection;
import com.meldelin.heroes.state.HeroChoiceState;
import com.meldelin.heroes.state.MenuState2;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

import unnamed.GamePrefs;

public class HeroChoiceInputProcessor extends AppInputProcessor<HeroChoiceState> {

    public HeroChoiceInputProcessor(HeroChoiceState state) {
        super(state);
    }

    @Override
    public boolean keyDown(int keycode) {
        // The preference is parsed on every key press, including keys that use no index. A missing
        // or non-numeric chosen_hero makes Integer.parseInt throw before the switch.
        int intHeroIndex = Integer.parseInt(GamePrefs.get("chosen_hero"));
        switch (keycode) {
            // Arrows keep the index within heroes 2 to 6; at either end the current hero is simply
            // selected again.
            case Input.Keys.LEFT:
                if (intHeroIndex > 2) {
                    intHeroIndex--;
                }
                HeroSelection.selectActor(HeroSelection.findHeroActor(intHeroIndex, state.renderer.choiceSprites), state.renderer);
                break;
            case Input.Keys.RIGHT:
                if (intHeroIndex < 6) {
                    intHeroIndex++;
                }
                HeroSelection.selectActor(HeroSelection.findHeroActor(intHeroIndex, state.renderer.choiceSprites), state.renderer);
                break;
            // Space proceeds like the ok button, but without the click sound.
            case Input.Keys.SPACE:
                state.loader.proceed(state);
                break;
        }

        // Back is checked outside the switch and is the only key that returns true. Arrows and
        // space act but still report the key as unhandled.
        if (keycode == Input.Keys.BACK)
        {
            App.getInstance().getStateManager().setState(MenuState2.class);
            return true;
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
        // A press calls setScale(0.95f) on the hit button. touchUp acts only on a button whose
        // getScaleX() still equals 0.95, so a release counts only if the press began on that
        // button. The exact float compare relies on getScaleX() returning the value given to
        // setScale().
        Vector2 v2d = new Vector2(screenX, Gdx.graphics.getHeight() - screenY - 1);

        if (state.renderer.okButton.getBoundingRectangle().contains(v2d)) {
            state.renderer.okButton.setScale(0.95f);
            return true;
        }

        if (state.renderer.closeButton.getBoundingRectangle().contains(v2d)) {
            state.renderer.closeButton.setScale(0.95f);
            return true;
        }

        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        Vector2 v2d = new Vector2(screenX, Gdx.graphics.getHeight() - screenY - 1);

        if (state.renderer.okButton.getBoundingRectangle().contains(v2d) && state.renderer.okButton.getScaleX() == 0.95f) {
            HeroesAssets.SoundEffects.clickSound.play();
            state.loader.proceed(state);
            return true;
        }
        // Reached when the release did not count for ok, so its pressed look is dropped before
        // close is tested.
        state.renderer.okButton.setScale(1f);

        if (state.renderer.closeButton.getBoundingRectangle().contains(v2d) && state.renderer.closeButton.getScaleX() == 0.95f) {
            HeroesAssets.SoundEffects.clickSound.play();
            App.getInstance().getStateManager().setState(MenuState2.class);
            return true;
        }
        // Close likewise returns to scale 1 when its release did not count; the touch is then
        // reported as unhandled.
        state.renderer.closeButton.setScale(1f);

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
