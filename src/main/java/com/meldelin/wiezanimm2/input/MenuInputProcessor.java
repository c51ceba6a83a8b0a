/*
 * Routes menu keyboard and touch input to the menu state, but only while the enabled flag is set.
 * Space and a tap on the play button both play the click sound and call the state's setupInput. A
 * tap is offered to an open popup first. The info and sound buttons react only when no transition
 * is running and no popup is shown. Every other event is reported as unhandled.
 */
package com.meldelin.wiezanimm2.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.actions.ToggleSoundAction;
import com.meldelin.wiezanimm2.states.MenuState;

import my.altenor.states.AppInputProcessor;

import unnamed.MenuTransitions;

public class MenuInputProcessor extends AppInputProcessor<MenuState> {
    /**
     * Starts false, so every key and touch is ignored until setEnabled(true) is called;
     * MenuRenderer does this once its intro animation finishes.
     */
    private boolean enabled;

    public MenuInputProcessor(MenuState state) {
        super(state);
    }

    /**
     * Returns this so the call can be chained onto construction.
     */
    public MenuInputProcessor setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    @Override
    public boolean keyDown(int keycode) {
        if (!enabled) return false;
        // space key
        if (keycode == 62) {
            GameAssets.Sounds.clickSound.play();
            state.setupInput();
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
        // The flag is checked before the point is built, so a disabled processor leaves the touch
        // to the other processors. Touch Y counts down from the top of the screen while sprite
        // bounds count up from the bottom, hence the mirrored point below.
        if (!enabled) return false;
        // Every hit test below uses this point, with Y mirrored as Gdx.graphics.getHeight() minus screenY minus
        // 1, not the raw touch coordinates.
        Vector2 point = new Vector2(screenX, Gdx.graphics.getHeight() - screenY - 1);

        //rules popup
        if (state.renderer.popup != null) {
            // An open popup sees the tap first; when it reports the tap handled, no button below
            // is tested.
            boolean consume = state.renderer.popup.handleBackClick(point);
            if (consume) return consume;
        }

        //play button
        if (state.renderer.playSprite.getBoundingRectangle().contains(point)) {
            // The play button is tested even while a popup is open or a transition runs, unlike
            // the two buttons below.
            GameAssets.Sounds.clickSound.play();
            state.setupInput();
            return true;
        }

        //info button
        if (!MenuTransitions.isTransitioning() && state.renderer.popup == null) {
            if (state.renderer.settingsSprite.getBoundingRectangle().contains(point)) {
                GameAssets.Sounds.clickSound.play();
                MenuTransitions.enter(state);
                // Returns false, so the tap is reported as unhandled even though the transition
                // was started.
                return false;
            }
        }


        //sound button
        if (!MenuTransitions.isTransitioning() && state.renderer.popup == null) {
            if (state.renderer.creditsSprite.getBoundingRectangle().contains(point)) {
                // The sound action receives the sprite itself; afterwards the method falls through
                // and returns false.
                new ToggleSoundAction(state.renderer.creditsSprite).run();
                GameAssets.Sounds.clickSound.play();
            }
        }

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
