/*
 * Creates the main-menu sprites and Spine animations, all sized from a single background scale.
 * createBackground must run first: it computes the scale that covers the screen and stores it in a
 * static field, and createScaledSprite refuses to work until that field is set. The play button's
 * bounds then act as the anchor for the logo, packshot, sound and rules buttons, which are
 * positioned relative to it. The buttons with captions return a two-element array holding the
 * button and its text sprite.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.snakenimm2.SnakeAssets;

import my.altenor.SoundManager;
import my.altenor.models.SpineModel;
import unnamed.LargeScreenScaler;
import unnamed.RoundingUtils;

public class MenuFactory {

    /**
     * Holds -1 until createBackground runs, and is shared by every sprite and animation made
     * afterwards.
     */
    private static float backgroundScale = -1;

    public static Sprite createBackground() {
        final Sprite s = new Sprite(SnakeAssets.mainScreensAtlas.findRegion("main_bg"));
        s.setPosition(0, 0);
        // The scale fits Gdx.graphics.getHeight() first, then switches to Gdx.graphics.getWidth()
        // if the result falls short of it. Example: getRegionHeight() 2000, getRegionWidth() 1000,
        // Gdx.graphics.getHeight() 1600, Gdx.graphics.getWidth() 900 gives 0.8, but 800 < 900, so
        // the scale becomes 0.9.
        float scale = (float) Gdx.graphics.getHeight() / s.getRegionHeight();
        if ((s.getRegionWidth() * scale) < Gdx.graphics.getWidth()) {
            scale = (float) Gdx.graphics.getWidth() / s.getRegionWidth();
        }
        // This stores the cover scale, which fills both screen dimensions and may exceed one of
        // them.
        backgroundScale = scale;
        s.setSize(s.getRegionWidth() * scale, s.getRegionHeight() * scale);
        // The background is centred, so any overflow is cropped equally on both sides.
        s.setPosition((float) Gdx.graphics.getWidth() * 0.5f - s.getWidth() * 0.5f, (float) Gdx.graphics.getHeight() * 0.5f - s.getHeight() * 0.5f);
        return s;
    }

    public static Sprite createPlayButton() {
        final Sprite s = createScaledSprite(SnakeAssets.mainScreensAtlas.findRegion("btn_play"));
        // The button's centre sits at 51% of the screen height.
        s.setPosition((float) Gdx.graphics.getWidth() * 0.5f - s.getWidth() * 0.5f, (float) Gdx.graphics.getHeight() * 0.51f - s.getHeight() * 0.5f);
        return s;
    }

    public static Sprite createLogo(final Rectangle playButtonBounds) {
        final Sprite s = createScaledSprite(SnakeAssets.mainScreensAtlas.findRegion("logo"));
        // The logo's top edge is placed at 97% of the screen height.
        s.setPosition((float) Gdx.graphics.getWidth() * 0.5f - s.getWidth() * 0.5f,
                (float) Gdx.graphics.getHeight() * 0.97f - s.getHeight());
        // The copy is extended downward by 5% of its height while its top stays fixed, so a near
        // miss with the play button also counts as an overlap.
        final Rectangle playRect = new Rectangle(s.getBoundingRectangle());
        playRect.y -= (playRect.height * 0.05f);
        playRect.height += (playRect.height * 0.05f);
        if (playButtonBounds.overlaps(playRect)) {
            s.getWidth();
            s.getRegionWidth();
            // If the logo would hit the play button, it is resized to 82% of the gap above the
            // button and centred in it. Example: Gdx.graphics.getHeight() 1600 and button top 1000
            // give a 600 gap and scale 492 / s.getRegionHeight().
            final float spaceBetween = MathUtils.floor(((float) Gdx.graphics.getHeight()) - (playButtonBounds.y + playButtonBounds.getHeight()));
            final float scale =  spaceBetween * 0.82f / s.getRegionHeight();
            s.setSize(s.getRegionWidth() * scale, s.getRegionHeight() * scale);
            s.setPosition((float) Gdx.graphics.getWidth() * 0.5f - s.getWidth() * 0.5f, (float) Gdx.graphics.getHeight() - spaceBetween * 0.5f - s.getHeight() * 0.5f);
        }
        return s;
    }

    public static Sprite createPackshot(final Rectangle playButtonBounds) {
        final Sprite s = createScaledSprite(SnakeAssets.mainScreensAtlas.findRegion("packshot"));
        s.setPosition((float) Gdx.graphics.getWidth() * 0.5f - s.getWidth() * 0.5f, playButtonBounds.y - s.getHeight() * 1.31f);
        return s;
    }

    public static Sprite[] createSoundButton(final Rectangle playButtonBounds) {
        // The icon reflects the sound state at creation time only.
        final TextureRegion region =
                SnakeAssets.mainScreensAtlas.findRegion(SoundManager.isSoundOn() ? "btn_sound" : "btn_sound_off");
        //button
        final Sprite s = createScaledSprite(region);
        // This equals backgroundScale, since createScaledSprite sized the sprite from it.
        final float scale = s.getWidth() / s.getRegionWidth();
        // The gap to the play button is 0.4 of region.getRegionWidth() times the sprite's scale.
        final float adjustment =
                region.getRegionWidth() * scale * 0.4f;
        s.setPosition(playButtonBounds.x + playButtonBounds.width + adjustment,
                playButtonBounds.y + (playButtonBounds.height - s.getHeight()) * 0.5f);
        //text
        final Sprite text = createScaledSprite(SnakeAssets.mainScreensAtlas.findRegion("txt_dzwiek"));
        // The caption is centred under the button, with a gap of 3% of the button height.
        text.setPosition(s.getX() + (s.getWidth() - text.getWidth()) * 0.5f,
                s.getY() - text.getHeight() - s.getHeight() * 0.03f);
        return new Sprite[]{s, text};
    }

    public static SpineModel createStartAnimation() {
        final TextureRegion waveRegion = SnakeAssets.mainScreensAtlas.findRegion("w_pomaranczowy");
        final TextureRegion buttonRegion = SnakeAssets.mainScreensAtlas.findRegion("btn_play");
        // For example, a btn_play height of 200 at background scale 0.9 gives 108 pixels, and
        // desired is that target over the wave region height.
        final float applied = buttonRegion.getRegionHeight() * backgroundScale * 0.6f;
        final float desired = applied / waveRegion.getRegionHeight();
        final float scale = RoundingUtils.roundTo(applied, desired);
        final SpineModel m = new SpineModel(SnakeAssets.mainScreensAtlas,
                "waz_start", LargeScreenScaler.scaleForDevice(scale));
        // The model is placed right of centre by 1.28 of its width and below centre by 1.3 of its
        // height.
        m.setPosition(Gdx.graphics.getWidth() * 0.5f + m.getWidth() * 1.28f, Gdx.graphics.getHeight() * 0.5f - m.getHeight() * 1.3f);
        // The animation loops w_sbay2 and blends both ways with w_sbay1 at 0.3.
        m.setAnimation("w_sbay2", true);
        m.setMix("w_sbay1", "w_sbay2", 0.3f);
        m.setMix("w_sbay2", "w_sbay1", 0.3f);
        return m;
    }

    public static Sprite[] createRulesButton(final Rectangle playButtonBounds) {
        final Sprite s = createScaledSprite(SnakeAssets.mainScreensAtlas.findRegion("btn_rules"));
        s.getWidth();
        s.getRegionWidth();
        SnakeAssets.mainScreensAtlas.findRegion("btn_rules").getRegionWidth();
        // The button is shifted left of the play button by 32% of its own width and sits 2.2 of
        // its heights below the play button's bottom.
        s.setPosition(playButtonBounds.x - s.getWidth() * 0.32f,
                playButtonBounds.y - s.getHeight() * 2.2f);
        final Sprite text = createScaledSprite(SnakeAssets.mainScreensAtlas.findRegion("txt_zasady"));
        text.setPosition(s.getX() + (s.getWidth() - text.getWidth()) * 0.5f,
                s.getY() - text.getHeight() - s.getHeight() * 0.08f);
        return new Sprite[]{s, text};
    }

    public static SpineModel createAlternateStartAnimation() {
        final TextureRegion waveRegion = SnakeAssets.mainScreensAtlas.findRegion("w_pomaranczowy");
        final TextureRegion buttonRegion = SnakeAssets.mainScreensAtlas.findRegion("btn_play");
        // This uses the same sizing path as createStartAnimation with a factor of 0.58 instead of
        // 0.6.
        final float applied = buttonRegion.getRegionHeight() * backgroundScale * 0.58f;
        final float desired = applied / waveRegion.getRegionHeight();
        final float scale = RoundingUtils.roundTo(applied, desired);
        final SpineModel model = new SpineModel(SnakeAssets.mainScreensAtlas,
                "pomaranczowy_start", LargeScreenScaler.scaleForDevice(scale));
        // This version is placed left of centre by 1.5 of its width, mirroring the other
        // animation.
        model.setPosition((float) (Gdx.graphics.getWidth() * 0.5 - model.getWidth() * 1.5f),
                Gdx.graphics.getHeight() * 0.5f - model.getHeight() * 1.6f);
        model.setAnimation("sbay2", true);
        model.addAnimation("sbay1");
        model.addAnimation("sbay3");
        // Each ordered pair among sbay1, sbay2 and sbay3 gets the same 0.4 blend.
        model.setMix("sbay1", "sbay2", 0.4f);
        model.setMix("sbay2", "sbay1", 0.4f);
        model.setMix("sbay3", "sbay1", 0.4f);
        model.setMix("sbay1", "sbay3", 0.4f);
        model.setMix("sbay2", "sbay3", 0.4f);
        model.setMix("sbay3", "sbay2", 0.4f);
        return model;
    }

    public static Sprite createSprite(final String s) {
        // An unknown region name fails fast with the name as the message instead of building a
        // sprite from a null region.
        if (SnakeAssets.mainScreensAtlas.findRegion(s + "") == null) {
            throw new IllegalArgumentException(s + "");
        }
        final Sprite sprite = createScaledSprite(SnakeAssets.mainScreensAtlas.findRegion(s + ""));
        return sprite;
    }

    private static Sprite createScaledSprite(final TextureRegion region) {
        if (backgroundScale == -1) {
            throw new UnsupportedOperationException("Call MenuFactory#factoryBg first");
        }
        final Sprite sprite = new Sprite(region);
        // The origin is set after sizing so it lands on the scaled centre.
        sprite.setSize(sprite.getRegionWidth() * backgroundScale, sprite.getRegionHeight() * backgroundScale);
        sprite.setOriginCenter();
        return sprite;
    }
}
