package unnamed;

import com.badlogic.gdx.graphics.g2d.o;
import com.meldelin.heroes.Assets;
import com.meldelin.heroes.enums.Plan;

/**
 * Per-Plan layer settings. Textures are looked up once and cached until resetTextures.
 */
public class ParallaxLayers {

    private static o groundTexture;
    private static o grassTexture;
    private static o topTreesTexture;

    /**
     * Multiplier per layer; plans not listed get 1.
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
     * are scaled by ScreenMetrics.unitScale.
     */
    public static float offsetX(Plan plan) {
        // Cases are Plan ordinals
        switch (plan.ordinal()) {
            case 10:
                return groundOffset() + ScreenMetrics.viewport.b * 0.2f;
            case 9:
                return getTopTrees().s() * 0.54f * ScreenMetrics.unitScale;
            case 4:
                return groundOffset() - getGrass().s() * 0.18f * ScreenMetrics.unitScale;
            case 2:
                return -getGround().s() * 0.12f * ScreenMetrics.unitScale;
            case 8:
                return ScreenMetrics.viewport.b * 0.5f;
            default:
                return 0;
        }
    }

    public static o getTopTrees() {
        if (topTreesTexture == null)
            topTreesTexture = Assets.mapAtlas.c("top_trees");
        return topTreesTexture;
    }

    /**
     * Builds a new array on each call and returns null for plans not listed. Two copies of
     * top_trees and two super power frames are returned where listed.
     */
    public static o[] layerTextures(Plan plan) {
        // Cases are Plan ordinals
        switch (plan.ordinal()) {
            case 0:
                return PlantTextures.getPlantRegions();
            case 1:
                return new o[]{
                        Assets.mapAtlas.c("plan3")
                };
            case 4:
                return new o[]{
                        Assets.mapAtlas.c("grass")
                };
            case 9:
                return new o[]{
                        Assets.mapAtlas.c("top_trees"),
                        Assets.mapAtlas.c("top_trees")
                };
            case 2:
                return new o[]{
                        Assets.mapAtlas.c("ground")
                };
            case 8:
                return new o[]{
                        Assets.superpowerAtlas.c("super_power1"),
                        Assets.superpowerAtlas.c("super_power2")
                };
            default:
                return null;
        }
    }

    /**
     * The next getter call looks the region up in its atlas again.
     */
    public static void resetTextures() {
        groundTexture = null;
        topTreesTexture = null;
        grassTexture = null;
    }

    private static o getGround() {
        if (groundTexture == null)
            groundTexture = Assets.groundsAtlas.c("ground");
        return groundTexture;
    }

    private static o getGrass() {
        if (grassTexture == null)
            grassTexture = Assets.mapAtlas.c("grass");
        return grassTexture;
    }

    public static float groundOffset() {
        return ParallaxLayers.offsetX(Plan.GROUND) + ParallaxLayers.getGround().s() * 0.5f * ScreenMetrics.unitScale;
    }
}
