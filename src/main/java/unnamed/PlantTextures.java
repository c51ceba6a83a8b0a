/*
 * Returns a new array of the four plant regions looked up in HeroesAssets.mapAtlas on each call;
 * an entry is null when the atlas lacks that name.
 */
package unnamed;

import com.meldelin.heroes.HeroesAssets;

/**
 * Utility class for getting proper textures for the plants
 */
public class PlantTextures {
    public static com.badlogic.gdx.graphics.g2d.TextureRegion[] getPlantRegions() {
        return new com.badlogic.gdx.graphics.g2d.TextureRegion[]{
                HeroesAssets.mapAtlas.findRegion("rosliny1"),
                HeroesAssets.mapAtlas.findRegion("rosliny2"),
                HeroesAssets.mapAtlas.findRegion("rosliny3"),
                HeroesAssets.mapAtlas.findRegion("rosliny4")
        };
    }
}
