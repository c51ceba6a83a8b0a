/*
 * Draws a corner home button and sound button over the screen with its own pixel-space camera, and
 * handles presses on them. placeButton picks an atlas icon, scales it by a factor that resize
 * takes from the screen's shorter side, and pins it to the top-left or top-right. drawOverlay runs
 * each frame: it handles input first and then draws whichever buttons exist. Nothing happens while
 * single mode is on or a state is stacked. Input is also ignored when LoadingState.setupInput()
 * returns the MAP ident, and for half a second after a handled press. handleTouch opens the map or
 * toggles sound and music.
 */
package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.conf.SingleModeConfig;
import com.meldelin.nimm2.megaapp.loading.LoadingState;
import com.meldelin.nimm2.megaapp.loading.StateManagerHolder;
import com.meldelin.nimm2.megaapp.MegaAppAssets;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import java.util.Collections;

import my.altenor.MainCreator;
import my.altenor.SoundManager;
import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class MapUiOverlay implements Resizable {
    private com.badlogic.gdx.graphics.g2d.Sprite homeButton, soundButton;
    /**
     * Gates only the Android BACK key shortcut to the map; touches are handled either way.
     */
    private boolean mapEnabled = true;

    private final com.badlogic.gdx.graphics.OrthographicCamera overlayCamera = new com.badlogic.gdx.graphics.OrthographicCamera();
    private float uiScale;
    /**
     * Set for 0.5 s after a handled press through a libGDX Timer task, so one tap, or a BACK key
     * still held on later frames, is not handled again.
     */
    private boolean inputBlocked;

    public MapUiOverlay() {
        // 16 is Align.right, so the sound button goes top-right. resize runs again so uiScale
        // matches the screen even when single mode makes placeButton return early.
        placeButton(GeneralUI.BTN_SOUND, 16);
        resize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
    }

    private void blockInputBriefly() {
        inputBlocked = true;
        com.badlogic.gdx.utils.Timer.schedule(new com.badlogic.gdx.utils.Timer.Task() {
            @Override
            public void run() {
                inputBlocked = false;
            }
        }, 0.5f);
    }

    @Override
    public void resize(int width, int height) {
        // Large displays halve the divisor, which doubles the scale: on a 1080x1920 screen with
        // world width 2048, uiScale is 1080/2048 ≈ 0.53, or ≈ 1.05 on a large display.
        float ppiBonus = MainCreator.platform.getDisplayConfig().resolution.equals("large") ? 0.5f : 1;
        float scaleBase = Math.min(width, height) / (getWorldSize().x * ppiBonus);
        uiScale = scaleBase;
        // The camera spans the screen in pixels with its origin at the bottom-left, matching the
        // flipped touch y in drawOverlay.
        overlayCamera.setToOrtho(false, width, height);
    }

    /**
     * Rescales first, then builds the sprite. align must contain left or right, otherwise
     * IllegalArgumentException is thrown. The margin is a tenth of the scaled icon width: a
     * 100-pixel icon at uiScale 0.5 sits at x 5 on the left, or at width minus 55 on the right.
     */
    public void placeButton(GeneralUI button, int align) {
        if (SingleModeConfig.singleModeEnabled) return;

        resize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
        com.badlogic.gdx.graphics.g2d.TextureRegion region = null;

        switch (button) {
            case BTN_HOME:
                region = MegaAppAssets.atlas.findRegion("icon-home");
                break;
            case BTN_SOUND:
                // The sound icon shows the current sound setting.
                region = MegaAppAssets.atlas.findRegion("icon-sound-" + (SoundManager.isSoundOn() ? "on" : "off"));
                break;
        }

        float hX;

        if (com.badlogic.gdx.utils.Align.isLeft(align)) {
            hX = region.getRegionWidth() * uiScale * 0.1f;
        } else if (com.badlogic.gdx.utils.Align.isRight(align)) {
            hX = com.badlogic.gdx.Gdx.graphics.getWidth() - region.getRegionWidth() * uiScale * 1.1f;
        } else throw new IllegalArgumentException();

        switch (button) {
            case BTN_HOME:
                homeButton = SpriteFactory2.createSprite(region, uiScale);
                homeButton.setPosition(hX, com.badlogic.gdx.Gdx.graphics.getHeight() - homeButton.getHeight() - homeButton.getWidth() * 0.1f);
                // Placing home drops the sound button; placing sound leaves the home button
                // unchanged.
                soundButton = null;
                // the tap that brings the home button back (e.g. closing the rules) does not press it
                blockInputBriefly();
                break;
            case BTN_SOUND:
                soundButton = SpriteFactory2.createSprite(region, uiScale);
                soundButton.setPosition(hX, com.badlogic.gdx.Gdx.graphics.getHeight() - soundButton.getHeight() - soundButton.getWidth() * 0.1f);
                break;
        }
    }

    public void removeButton(GeneralUI button) {
        switch (button) {
            case BTN_HOME:
                homeButton = null;
                break;
            case BTN_SOUND:
                soundButton = null;
                break;
        }
    }
    public void drawOverlay(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        if (SingleModeConfig.singleModeEnabled) return;
        // Nothing is handled or drawn while any state is stacked on the state manager.
        if (StateManagerHolder.getInstance().stateManager.states.size > 0) return;

        if (LoadingState.setupInput() != ModuleIdent.MAP && !inputBlocked) {
            if (mapEnabled &&
                    com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Android &&
                    com.badlogic.gdx.Gdx.input.isKeyPressed(Input.Keys.BACK)) {
                blockInputBriefly();
                LoadingState.open(ModuleIdent.MAP);
            } else if (com.badlogic.gdx.Gdx.input.justTouched()) {
                // Flips y from top-left input coordinates to the sprites' bottom-left space; on a
                // 1920-high screen a touch at y 0 becomes 1919.
                if (handleTouch(
                        com.badlogic.gdx.Gdx.input.getX(),
                        com.badlogic.gdx.Gdx.graphics.getHeight() - com.badlogic.gdx.Gdx.input.getY() - 1)
                ){
                    blockInputBriefly();
                }
            }
        }

        if (homeButton != null || soundButton != null) {
            overlayCamera.update();
            spriteBatch.begin();
            spriteBatch.setProjectionMatrix(overlayCamera.combined);
            spriteBatch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

            if (homeButton != null)
                homeButton.draw(spriteBatch);
            if (soundButton != null)
                soundButton.draw(spriteBatch);

            spriteBatch.end();
        }
    }
    /**
     * Home wins where both buttons cover the point. Returns true only when a button was hit, and
     * drawOverlay then blocks input briefly.
     */
    public boolean handleTouch(float x, float y) {
        if (homeButton != null && homeButton.getBoundingRectangle().contains(x, y)) {
            MegaAppAssets.click.play();
            LoadingState.open(ModuleIdent.MAP);
            return true;
        }

        // Flips the sound setting, swaps the icon to the new state, stops the music or restarts
        // the map loop, and logs an analytics event for the new state.
        if (soundButton != null && soundButton.getBoundingRectangle().contains(x, y)) {
            SoundManager.setSoundOn(!SoundManager.isSoundOn());
            MegaAppAssets.click.play();
            soundButton.setRegion(MegaAppAssets.atlas.findRegion("icon-sound-" + (SoundManager.isSoundOn() ? "on" : "off")));

            if (!SoundManager.isSoundOn()) {
                MusicManager.stopMusic();
                GdxFIRAnalytics.inst().logEvent("Mapa_Dzwiek_OFF", Collections.<String, String>emptyMap());
            } else {
                MusicManager.playLoop(ModuleIdent.MAP);
                GdxFIRAnalytics.inst().logEvent("Mapa_Dzwiek_ON", Collections.<String, String>emptyMap());
            }

            return true;
        }

        return false;
    }



    /**
     * Fixed design size that the UI scale is measured against; resize uses only its x.
     */
    public Point2 getWorldSize() {
        return new Point2(2048, 3641);
    }

    public void setMapEnabled(boolean mapEnabled) {
        this.mapEnabled = mapEnabled;
    }
}
