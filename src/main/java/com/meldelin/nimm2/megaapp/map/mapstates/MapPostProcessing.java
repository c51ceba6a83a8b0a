/*
 * Wraps a PostProcessor that holds a full-resolution radial blur and a quarter-resolution bloom,
 * both disabled at first. Each frame, render() updates the effects and begins capture before the
 * scene is drawn, and flush() composites the result to the screen afterwards. The public
 * FloatHolder fields are tuning inputs that updateEffects reads each frame, but only for effects
 * switched on through enableBloom or enableRadialBlur.
 */
package com.meldelin.nimm2.megaapp.map.mapstates;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Disposable;
import com.bitfire.postprocessing.filters.RadialBlur;

import unnamed.BloomEffect;
import unnamed.FloatHolder;
import unnamed.PostProcessor;
import unnamed.RadialBlurEffect;
import unnamed.ShaderSettings;

/**
 * Map post processor
 *
 */
public class MapPostProcessing implements Disposable {
    private final PostProcessor postProcessor;

    MapPostProcessing() {
        ShaderSettings.basePath = "shaders/";

        // The third argument is true only on desktop.
        postProcessor = new PostProcessor(false, false, Gdx.app.getType() == Application.ApplicationType.Desktop);

        radialBlur = new RadialBlurEffect(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), RadialBlur.Quality.Low);
        // Bloom runs at a quarter of the screen size; for example 1920x1080 gives a 480x270
        // buffer.
        bloomEffect = new BloomEffect(
                (int) (Gdx.graphics.getWidth() * 0.25f),
                (int) (Gdx.graphics.getHeight() * 0.25f)
        );

        setBlurCenter(Gdx.graphics.getWidth() * 0.5f, Gdx.graphics.getHeight() * 0.5f);

        radialBlur.setOffset(0f);
        bloomEffect.setThreshold(1.0f);
        // Field initializers run before this constructor body, so glowStrength already holds 1
        // here.
        bloomEffect.setCombineAmount(glowStrength.value);

        radialBlur.setEnabled(false);
        bloomEffect.setEnabled(false);

        postProcessor.addEffect(radialBlur);
        postProcessor.addEffect(bloomEffect);
    }

    /**
     * Sets the radial blur center in screen coordinates.
     *
     * @param x X coordinate
     * @param y Y coordinate
     */
    public void setBlurCenter(float x, float y) {
        radialBlur.setOrigin(x, y);
    }

    /**
     * Disposes internal buffers.
     */
    @Override
    public void dispose() {
        bloomEffect.dispose();
        postProcessor.dispose();
    }

    /**
     * Renders all post effects on the screen.
     */
    public void flush() {
        postProcessor.renderToScreen();
    }

    /**
     * Rebuilds the post processor.
     */
    public void resume() {
        postProcessor.rebuild();
    }

    /**
     * Updates the effects and begins post-processing.
     */
    public void render() {
        updateEffects();
        postProcessor.begin();
    }

    /* BLOOM */
    public final FloatHolder glowStrength = new FloatHolder(1);
    private final BloomEffect bloomEffect;

    /* RADIAL */
    public final FloatHolder blurStrength = new FloatHolder(0), blurOffset = new FloatHolder(0);
    private final RadialBlurEffect radialBlur;
    private float blurAmount;

    /**
     * Enables the bloom effect.
     */
    public void enableBloom() {
        bloomEffect.setEnabled(true);
        // GL_ONE with ONE_MINUS_SRC_ALPHA matches the premultiplied-alpha drawing that MapRenderer
        // sets up.
        bloomEffect.enableBlending(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Enables the radial blur effect.
     */
    public void enableRadialBlur() {
        radialBlur.setEnabled(true);
    }

    public void updateEffects() {
        if (radialBlur.isEnabled()) {
            // eases the blur amount towards the requested strength
            blurAmount = lerp(blurAmount * 1.5f, blurStrength.value / 1.5f, 0.1f) * 0.5f;
            radialBlur.setStrength(1f + (blurAmount * 4f));
            radialBlur.setOffset(blurOffset.value);
        }

        if (bloomEffect.isEnabled()) {
            bloomEffect.setCombineAmount(glowStrength.value);
        }
    }

    private static float lerp(float x, float y, float alpha) {
        return x + alpha * (y - x);
    }
}
