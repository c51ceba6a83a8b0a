/*
 * Provides per-layer parallax data for each Plan: a scroll speed factor, a vertical offset in
 * world units, and the atlas regions to draw. Several offsets are built from the ground region's
 * height through groundOffset, which reads the offset of Plan.GROUND, and region heights are
 * scaled by AbstractRenderer.unitScale. Three regions are cached lazily in statics until
 * resetTextures clears them.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.enums.Plan;

public class ParallaxLayers {

    private static TextureRegion groundTexture;
    private static TextureRegion grassTexture;
    private static TextureRegion topTreesTexture;

    /**
     * Plans without a case get 1; CLOUDS gets 0.15, so that layer moves at 15% of whatever the
     * factor multiplies.
     */
    public static float speedFactor(Plan plan) {
        switch (plan) {
            case PLANTS:
                return 0.7f;
            case MOUNTAINS:
                return 0.3f;
            case BUILDINGS1:
                return 0.3f;
            case BUILDINGS2:
                return 0.25f;
            case BUILDINGS3:
                return 0.2f;
            case TREES:
                return 0.3f;
            case CLOUDS:
                return 0.15f;
            case GRASS:
                return 0.88f;
            default:
                return 1;
        }
    }

    /**
     * Cases match Plan ordinals, so reordering Plan changes which layer gets which offset. Widths
     * are scaled by AbstractRenderer.unitScale.
     */
    public static float offsetY(Plan plan) {
        // Cases are Plan ordinals
        switch (plan.ordinal()) {
            case 10:
                return groundOffset() + AbstractRenderer.viewport.y * 0.2f;
            case 9:
                // For example, a top trees region 200 pixels high with unitScale 0.01 gives 200 *
                // 0.54 * 0.01 = 1.08.
                return getTopTrees().getRegionHeight() * 0.54f * AbstractRenderer.unitScale;
            case 4:
                // Sits below groundOffset by 18% of the grass region's scaled height.
                return groundOffset() - getGrass().getRegionHeight() * 0.18f * AbstractRenderer.unitScale;
            case 2:
                // Negative, so this layer is lowered by 12% of the ground region's scaled height.
                return -getGround().getRegionHeight() * 0.12f * AbstractRenderer.unitScale;
            case 8:
                return AbstractRenderer.viewport.y * 0.5f;
            default:
                return 0;
        }
    }

    /**
     * Looks the region up once and keeps it until resetTextures runs.
     */
    public static TextureRegion getTopTrees() {
        if (topTreesTexture == null)
            topTreesTexture = HeroesAssets.mapAtlas.findRegion("top_trees");
        return topTreesTexture;
    }

    /**
     * Builds a new array on every call; ordinal 9 returns the same region twice, and ordinals
     * without a case return null.
     */
    public static TextureRegion[] layerTextures(Plan plan) {
        // Cases are Plan ordinals
        switch (plan.ordinal()) {
            case 0:
                return PlantTextures.getPlantRegions();
            case 1:
                return new TextureRegion[]{
                        HeroesAssets.mapAtlas.findRegion("plan3")
                };
            case 4:
                return new TextureRegion[]{
                        HeroesAssets.mapAtlas.findRegion("grass")
                };
            case 9:
                return new TextureRegion[]{
                        HeroesAssets.mapAtlas.findRegion("top_trees"),
                        HeroesAssets.mapAtlas.findRegion("top_trees")
                };
            case 2:
                return new TextureRegion[]{
                        HeroesAssets.mapAtlas.findRegion("ground")
                };
            case 8:
                return new TextureRegion[]{
                        HeroesAssets.superpowerAtlas.findRegion("super_power1"),
                        HeroesAssets.superpowerAtlas.findRegion("super_power2")
                };
            default:
                return null;
        }
    }

    /**
     * Dropping the cached regions makes each getter look its region up in the atlas again on next
     * use.
     */
    public static void resetTextures() {
        groundTexture = null;
        topTreesTexture = null;
        grassTexture = null;
    }

    /**
     * Reads the grounds atlas, while layerTextures takes "ground" from the map atlas.
     */
    private static TextureRegion getGround() {
        if (groundTexture == null)
            groundTexture = HeroesAssets.groundsAtlas.findRegion("ground");
        return groundTexture;
    }

    private static TextureRegion getGrass() {
        if (grassTexture == null)
            grassTexture = HeroesAssets.mapAtlas.findRegion("grass");
        return grassTexture;
    }

    /**
     * Ground line height: the offset of Plan.GROUND plus half the ground region's scaled height.
     * With an offset of -0.12 and a 100 pixel region at unitScale 0.01, this gives -0.12 + 0.5 =
     * 0.38.
     */
    public static float groundOffset() {
        return ParallaxLayers.offsetY(Plan.GROUND) + ParallaxLayers.getGround().getRegionHeight() * 0.5f * AbstractRenderer.unitScale;
    }
}
