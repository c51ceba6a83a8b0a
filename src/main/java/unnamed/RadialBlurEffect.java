package unnamed;

import com.bitfire.postprocessing.filters.RadialBlur;

/**
 * Radial (zoom) blur pass: blurs the source outwards from an origin given in screen
 * coordinates, into the destination.
 */
public final class RadialBlurEffect extends RenderPass {
    private final RadialBlur radialBlur;
    private final int width, height;

    public RadialBlurEffect(int width, int height, RadialBlur.Quality quality) {
        this.width = width;
        this.height = height;
        radialBlur = new RadialBlur(quality);
    }

    /**
     * The filter takes the origin as a fraction of the screen, e.g. (width/2, height/2) is (.5, .5).
     */
    public void setOrigin(float x, float y) {
        radialBlur.setOrigin(x / width, y / height);
    }

    public void setStrength(float strength) {
        radialBlur.setStrength(strength);
    }

    public void setOffset(float offset) {
        radialBlur.setZoom(1f / (1f + offset));
    }

    @Override
    public void render(com.badlogic.gdx.graphics.glutils.FrameBuffer src, com.badlogic.gdx.graphics.glutils.FrameBuffer dest) {
        disposeBuffer(dest);
        radialBlur.setInput(src).setOutput(dest).render();
    }

    @Override
    public void updateState() {
        radialBlur.rebind();
    }

    @Override
    public void dispose() {
        radialBlur.dispose();
    }
}
