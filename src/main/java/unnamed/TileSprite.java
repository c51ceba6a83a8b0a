/*
 * Builds a ModelActor whose sprite is a flipped image of a tiled-map tile.
 */
package unnamed;

import com.badlogic.gdx.maps.tiled.TiledMapTile;

public class TileSprite extends ModelActor {
    public TileSprite(TiledMapTile tile, boolean horizontalFlip, boolean verticalFlip) {
        // Flipping a copy leaves the tile's own region unchanged for other users of the tile.
        com.badlogic.gdx.graphics.g2d.TextureRegion sprite = new com.badlogic.gdx.graphics.g2d.TextureRegion(tile.getTextureRegion());
        sprite.flip(horizontalFlip, verticalFlip);
        setSprite(sprite);
    }
}
