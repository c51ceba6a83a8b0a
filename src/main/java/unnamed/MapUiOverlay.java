package unnamed;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.conf.SingleModeConfig;
import com.meldelin.nimm2.megaapp.loading.LoadingState;
import com.meldelin.nimm2.megaapp.loading.StateManagerHolder;
import com.meldelin.nimm2.megaapp.media.Sfx;
import com.meldelin.nimm2.megaapp.media.Textures;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import java.util.Collections;

import my.altenor.MainCreator;
import my.altenor.SoundManager;
import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

/**
 * Screen-space home and sound buttons plus Android back handling for the map. It does nothing
 * while single mode is enabled.
 */
public class MapUiOverlay implements Resizable {
    private com.badlogic.gdx.graphics.g2d.k homeButton, soundButton;
    private boolean mapEnabled = true;

    private final com.badlogic.gdx.graphics.h overlayCamera = new com.badlogic.gdx.graphics.h();
    private float uiScale;
    private boolean inputBlocked;

    public MapUiOverlay() {
        placeButton(GeneralUI.BTN_SOUND, 16);
        resize(com.badlogic.gdx.d.b.c(), com.badlogic.gdx.d.b.a());
    }

    /**
     * Ignores input for 0.5 seconds so that one press or touch is not handled on several frames.
     */
    private void blockInputBriefly() {
        inputBlocked = true;
        com.badlogic.gdx.utils.u0.b(new com.badlogic.gdx.utils.u0.a() {
            @Override
            public void run() {
                inputBlocked = false;
            }
        }, 0.5f);
    }

    @Override
    public void resize(int width, int height) {
        // "large" displays halve the divisor, which doubles uiScale. For example, a 1080 short
        // side gives 1080 / 2048 ≈ 0.53, or ≈ 1.05 on a large display.
        float ppiBonus = MainCreator.platform.getDisplayConfig().resolution.equals("large") ? 0.5f : 1;
        float scaleBase = Math.min(width, height) / (getWorldSize().x * ppiBonus);
        uiScale = scaleBase;
        overlayCamera.a(false, width, height);
    }

    /**
     * Rebuilds the button sprite at the current scale. align must pass one of the two alignment
     * checks, otherwise IllegalArgumentException is thrown. The button sits 0.1 of its width in
     * from that edge.
     */
    public void placeButton(GeneralUI button, int align) {
        if (SingleModeConfig.singleModeEnabled) return;

        resize(com.badlogic.gdx.d.b.c(), com.badlogic.gdx.d.b.a());
        com.badlogic.gdx.graphics.g2d.o region = null;

        switch (button) {
            case BTN_HOME:
                region = Textures.get("icon-home");
                break;
            case BTN_SOUND:
                region = Textures.get("icon-sound-" + (SoundManager.isSoundOn() ? "on" : "off"));
                break;
        }

        float hX;

        if (com.badlogic.gdx.utils.a.a(align)) {
            hX = region.t() * uiScale * 0.1f;
        } else if (com.badlogic.gdx.utils.a.b(align)) {
            hX = com.badlogic.gdx.d.b.c() - region.t() * uiScale * 1.1f;
        } else throw new IllegalArgumentException();

        switch (button) {
            case BTN_HOME:
                homeButton = SpriteFactory2.createSprite(region, uiScale);
                homeButton.b(hX, com.badlogic.gdx.d.b.a() - homeButton.E() - homeButton.L() * 0.1f);
                // Placing home removes the sound button, but placing sound leaves home as it is.
                soundButton = null;
                break;
            case BTN_SOUND:
                soundButton = SpriteFactory2.createSprite(region, uiScale);
                soundButton.b(hX, com.badlogic.gdx.d.b.a() - soundButton.E() - soundButton.L() * 0.1f);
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
    /**
     * Returns before both input and drawing while any overlay is open. Input is also ignored
     * inside the map module and during the blocked window.
     */
    public void drawOverlay(com.badlogic.gdx.graphics.g2d.a spriteBatch) {
        if (SingleModeConfig.singleModeEnabled) return;
        if (StateManagerHolder.getInstance().stateManager.overlays.size > 0) return;

        if (LoadingState.setupInput() != ModuleIdent.MAP && !inputBlocked) {
            if (mapEnabled &&
                    com.badlogic.gdx.d.a.b() == Application.ApplicationType.Android &&
                    com.badlogic.gdx.d.d.e(Input.Keys.BACK)) {
                blockInputBriefly();
                LoadingState.open(ModuleIdent.MAP);
            } else if (com.badlogic.gdx.d.d.e()) {
                // The second coordinate is flipped against the screen size to match the button
                // positions set in placeButton.
                if (handleTouch(
                        com.badlogic.gdx.d.d.g(),
                        com.badlogic.gdx.d.b.a() - com.badlogic.gdx.d.d.i() - 1)
                ){
                    blockInputBriefly();
                }
            }
        }

        if (homeButton != null || soundButton != null) {
            overlayCamera.a();
            spriteBatch.begin();
            spriteBatch.b(overlayCamera.f);
            spriteBatch.a(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

            if (homeButton != null)
                homeButton.a(spriteBatch);
            if (soundButton != null)
                soundButton.a(spriteBatch);

            spriteBatch.end();
        }
    }
    /**
     * When both buttons contain the point, home wins. The sound icon is swapped after toggling so
     * it shows the new state.
     */
    public boolean handleTouch(float x, float y) {
        if (homeButton != null && homeButton.D().contains(x, y)) {
            Sfx.click.play();
            LoadingState.open(ModuleIdent.MAP);
            return true;
        }

        if (soundButton != null && soundButton.D().contains(x, y)) {
            SoundManager.setSoundOn(!SoundManager.isSoundOn());
            Sfx.click.play();
            soundButton.a(Textures.get("icon-sound-" + (SoundManager.isSoundOn() ? "on" : "off")));

            if (!SoundManager.isSoundOn()) {
                MusicManager.stopMusic();
                GdxFIRAnalytics.e().a("Mapa_Dzwiek_OFF", Collections.<String, String>emptyMap());
            } else {
                MusicManager.playLoop(ModuleIdent.MAP);
                GdxFIRAnalytics.e().a("Mapa_Dzwiek_ON", Collections.<String, String>emptyMap());
            }

            return true;
        }

        return false;
    }



    /**
     * Reference world size used to derive uiScale in resize.
     */
    public Point2 getWorldSize() {
        return new Point2(2048, 3641);
    }

    public void setMapEnabled(boolean mapEnabled) {
        this.mapEnabled = mapEnabled;
    }
}
