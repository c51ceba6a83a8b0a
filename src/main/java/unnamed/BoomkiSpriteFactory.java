/*
 * Builds sprites from atlas regions, scaled by the assets' scale factor. The overload that takes a
 * name looks the region up and passes it to the region overload.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.meldelin.boomki.Assets;

public class BoomkiSpriteFactory {
    public static Sprite createSprite(TextureAtlas atlas, String name) {
        TextureAtlas.AtlasRegion region = atlas.findRegion(name);
        return createSprite(region);
    }
    
    /**
     * The sprite is sized from two region values, each multiplied by Assets.getScaleFactor().
     */
    public static Sprite createSprite(TextureAtlas.AtlasRegion region) {
        Sprite sprite = new Sprite(region);
        float scale = Assets.getScaleFactor();
        // Example: a 200 by 100 region at scale factor 0.5 becomes a 100 by 50 sprite.
        sprite.setSize(region.getRegionWidth() * scale, region.getRegionHeight() * scale);
        return sprite;
    }
}
