package unnamed;

import com.meldelin.mlekoduszki.MlekoduszkiAssets;

/**
 * Provides sprites. It ensures that the region exists in the atlas.
 */
public class SpriteFactory {
    public static com.badlogic.gdx.graphics.g2d.k createSprite(com.badlogic.gdx.graphics.g2d.n atlas, String spriteName) {
        return createSprite(atlas, spriteName, MlekoduszkiAssets.getResourceScale());
    }

    /**
     * Throws IllegalArgumentException for an unknown region name instead of building a sprite from
     * null. Both region sizes are multiplied by scale: 100 and 40 at 0.5 give 50 and 20.
     */
    public static com.badlogic.gdx.graphics.g2d.k createSprite(com.badlogic.gdx.graphics.g2d.n atlas, String spriteName, float scale) {
        com.badlogic.gdx.graphics.g2d.o region = atlas.c(spriteName);
        if (region == null) {
            throw new IllegalArgumentException("W podanym atlasie nie istnieje region: " + spriteName);
        }
        com.badlogic.gdx.graphics.g2d.k sprite = new com.badlogic.gdx.graphics.g2d.k(region);
        sprite.d(region.t() * scale, region.s() * scale);
        return sprite;
    }
}
