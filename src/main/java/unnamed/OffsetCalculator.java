/*
 * Computes a vertical offset from the parallax ground offset plus half the region's height in
 * world units.
 */
package unnamed;

public class OffsetCalculator implements OffsetProvider {
    @Override
    public float computeOffset(com.badlogic.gdx.graphics.g2d.TextureRegion region) {
        // Example: groundOffset 10, getRegionHeight() 4 and unitScale 0.5 give 7.6 + 1 = 8.6.
        return ParallaxLayers.groundOffset() * 0.76f + region.getRegionHeight() * 0.5f * AbstractRenderer.unitScale;
    }
}
