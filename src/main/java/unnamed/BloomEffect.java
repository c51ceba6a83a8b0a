package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.bitfire.postprocessing.filters.Blur;
import com.bitfire.postprocessing.filters.Combine;
import com.bitfire.postprocessing.filters.Threshold;

/**
 * Bloom pass: bright parts of the source are thresholded into an offscreen buffer and blurred. The
 * result is then combined with the source into the destination.
 */
public final class BloomEffect extends RenderPass {
    private boolean blending = false;
    private int blendSrcFunc;
    private int blendDstFunc;

    private FrameBuffer buffer;

    private Blur blur;
    private Threshold threshold;
    private Combine combine;

    /**
     * Create a bloom postprocessing render effect &amp; controller.
     */
    public BloomEffect(int fboWidth, int fboHeight) {
        // The intermediate buffer and the blur share the given size, so both must match.
        buffer = PostProcessor.createBuffer( fboWidth, fboHeight, PostProcessor.getPixelFormat(), false );

        this.blur = new Blur( fboWidth, fboHeight );
        this.threshold = new Threshold();
        this.combine = new Combine();

        // default settings
        applySettings( new BloomSettings("default", 2, .277f,  1f,.85f, 1.1f,.85f) );
    }

    @Override
    public void updateState() {
        blur.rebind();
        threshold.rebind();
        combine.rebind();
        buffer.rebind();
    }

    /**
     * Enables setting blur kernels.
     *
     * @see Blur.BlurType
     */
    public void setBlurType(Blur.BlurType type) {
        blur.setType(type);
    }

    /**
     * The number of blur passes the blur effect should run.
     */
    public void setBlurPasses(int passes) {
        blur.setPasses(passes);
    }

    /**
     * The amount of blur scale.
     */
    public void setBlurAmount(float blur) {
        this.blur.setAmount(blur);
    }

    /**
     * The amount blur threshold.
     */
    public void setThreshold(float value) {
        threshold.setTreshold(value);
    }

    /**
     * The amount of blur contribution.
     */
    public void setCombineAmount(float amount) {
        combine.setSource1Intensity(amount);
    }

    public void setCombineSaturation(float sat) {
        combine.setSource1Saturation(sat);
    }

    public void setCombineBase(float base) {
        combine.setSource2Intensity(base);
    }

    public void setCombineIntensity(float intensity) {
        combine.setSource2Saturation(intensity);
    }

    public void applySettings(BloomSettings settings) {
        // Every field of the settings is applied, including the blur type, so one call fully
        // replaces the previous configuration.
        setThreshold(settings.threshold);
        setCombineAmount(settings.combineAmount);
        setCombineSaturation(settings.combineSaturation);
        setCombineBase(settings.combineBase);
        setCombineIntensity(settings.combineIntensity);
        setBlurPasses(settings.blurPasses);
        setBlurAmount(settings.blurAmount);
        setBlurType(settings.blurType);
    }

    @Override
    public void render(com.badlogic.gdx.graphics.glutils.FrameBuffer src, com.badlogic.gdx.graphics.glutils.FrameBuffer dest) {
        Texture tex = src.getColorBufferTexture();
        boolean restoreBlending = PostProcessor.isEffectEnabled(GL20.GL_BLEND);

        // don't use blending on the intermediate buffer
        Gdx.gl.glDisable(GL20.GL_BLEND);

        // 1. "threshold" the source image
        buffer.begin();
        threshold.setInput(tex);
        threshold.setOutput(buffer.getSourceBuffer());
        threshold.render();

        // 2. blur the thresholded image
        blur.render(buffer);

        // 3. combine the blurred image with the source image
        buffer.end();

        // Blending is turned back on if it was on before this pass, and also whenever blending
        // was enabled.
        if(blending || restoreBlending) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }
        // The stored blend function is used only after enableBlending was called.
        if(blending) {
            Gdx.gl.glBlendFunc(blendSrcFunc, blendDstFunc);
        }

        disposeBuffer(dest);
        combine.setOutput(dest);
        combine.setInput(tex, buffer.getResultTexture());
        combine.render();
    }

    @Override
    public void dispose() {
        combine.dispose();
        threshold.dispose();
        blur.dispose();
        buffer.dispose();
    }

    /**
     * The blend function is kept and used on every later render until disableBlending is called.
     */
    public void enableBlending(int srcFunc, int dstFunc) {
        blending = true;
        blendSrcFunc = srcFunc;
        blendDstFunc = dstFunc;
    }

    /**
     * Clears only the blending flag; the bloom itself keeps rendering.
     */
    public void disableBlending() {
        blending = false;
    }

    public static class BloomSettings {
        public final Blur.BlurType blurType;
        public final int blurPasses;
        public final float blurAmount;
        public final float threshold;
        public final float combineAmount;
        public final float combineSaturation;
        public final float combineBase;
        public final float combineIntensity;

        /**
         * The name argument is not stored.
         */
        public BloomSettings(String name, Blur.BlurType blurType, int blurPasses, float blurAmount, float threshold, float combineAmount, float combineSaturation, float combineBase, float combineIntensity) {
            this.blurType = blurType;
            this.blurPasses = blurPasses;
            this.blurAmount = blurAmount;
            this.threshold = threshold;
            this.combineAmount = combineAmount;
            this.combineSaturation = combineSaturation;
            this.combineBase = combineBase;
            this.combineIntensity = combineIntensity;
        }

        /**
         * Fixes the blur type to Gaussian5x5b and the blur amount to 0. The default here uses 2
         * passes, threshold .277, amount 1, saturation .85, base 1.1 and intensity .85.
         */
        public BloomSettings(String name, int blurPasses, float threshold, float combineAmount, float combineSaturation, float combineBase, float combineIntensity) {
            this(name, Blur.BlurType.Gaussian5x5b, blurPasses, 0, threshold, combineAmount, combineSaturation, combineBase, combineIntensity);
        }
    }
}
