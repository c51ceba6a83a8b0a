package unnamed;

import com.meldelin.heroes.HeroesAssets;

/**
 * Utility class for getting proper textures for the plants
 */
public class PlantTextures {
    /**
     * Builds a new array on every call, holding four regions in fixed order at indexes 0 to 3.
     */
    public static com.badlogic.gdx.graphics.g2d.o[] getPlantRegions() {
        return new com.badlogic.gdx.graphics.g2d.o[]{
                HeroesAssets.mapAtlas.c("rosliny1"),
                HeroesAssets.mapAtlas.c("rosliny2"),
                HeroesAssets.mapAtlas.c("rosliny3"),
                HeroesAssets.mapAtlas.c("rosliny4")
        };
    }
}
