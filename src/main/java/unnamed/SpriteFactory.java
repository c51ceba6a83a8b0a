/*
 * Builds a Sprite from a named atlas region and sizes it to the region's pixel size times a scale.
 * The two-argument form takes the scale from MlekoduszkiAssets.getResourceScale().
 */
package unnamed;

import com.meldelin.mlekoduszki.MlekoduszkiAssets;

/**
 * Provides sprites. It ensures that the region exists in the atlas.
 */
public class SpriteFactory {
    public static com.badlogic.gdx.graphics.g2d.Sprite createSprite(com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, String spriteName) {
        return createSprite(atlas, spriteName, MlekoduszkiAssets.getResourceScale());
    }

    public static com.badlogic.gdx.graphics.g2d.Sprite createSprite(com.badlogic.gdx.graphics.g2d.TextureAtlas atlas, String spriteName, float scale) {
        com.badlogic.gdx.graphics.g2d.TextureRegion region = atlas.findRegion(spriteName);
        if (region == null) {
            throw new IllegalArgumentException("W podanym atlasie nie istnieje region: " + spriteName);
        }
        com.badlogic.gdx.graphics.g2d.Sprite sprite = new com.badlogic.gdx.graphics.g2d.Sprite(region);
        // A 64 by 32 region at scale 1.5 gives a 96 by 48 sprite.
        sprite.setSize(region.getRegionWidth() * scale, region.getRegionHeight() * scale);
        return sprite;
    }
}
