/*
 * Gives a building a vertical offset: the parallax ground offset times a per-building factor, plus
 * a random jitter. For example, ground offset 100, building 3, region height 40 and unitScale 1
 * give 120 plus a value in [-6, 6]; only the jitter is scaled.
 */
package unnamed;

public class JitterModifier extends Building implements OffsetProvider {

   public JitterModifier(int buildingNo) {
      super(buildingNo);
   }

   /**
    * Buildings 1 and 2 use factor 1.23, others 1.2, plus MathUtils.random over ±15% of
    * sprite.getRegionHeight(), scaled by unitScale.
    */
   public float computeOffset(com.badlogic.gdx.graphics.g2d.TextureRegion sprite) {
      // Cases 1 and 2 return here, and every other building number falls through to the 1.2 line.
      switch (buildingNo) {
         case 1:
         case 2:
            return ParallaxLayers.groundOffset() * 1.23f + com.badlogic.gdx.math.MathUtils.random(-sprite.getRegionHeight() * 0.15f, sprite.getRegionHeight() * 0.15f) * AbstractRenderer.unitScale;
      }
      return ParallaxLayers.groundOffset() * 1.2f + com.badlogic.gdx.math.MathUtils.random(-sprite.getRegionHeight() * 0.15f, sprite.getRegionHeight() * 0.15f) * AbstractRenderer.unitScale;
   }
}
