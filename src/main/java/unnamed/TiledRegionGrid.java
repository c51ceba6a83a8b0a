/*
 * Precomputes a grid of tiles for a SpriteCache. The constructor fills parallel arrays of
 * positions and regions, and draw adds each region at its position, scaled by tileSize.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;

public class TiledRegionGrid {

    /**
     * Lays the regions out in a grid over the given area, cycling through them.
     */
    TiledRegionGrid (com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> regions, float x, float y, float width, float height, float scale) {
        com.badlogic.gdx.math.MathUtils.floor(width);
        com.badlogic.gdx.math.MathUtils.floor(height);
        com.badlogic.gdx.math.MathUtils.floor(x);
        com.badlogic.gdx.math.MathUtils.floor(y);
        int i=0;

        tiles = new com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion>();
        tileSize = scale;
        int index = 0;
        positions = new com.badlogic.gdx.utils.Array<Vector2>();
        positions.add(new Vector2(x,y));

        // Every step uses the first region's scaled size, so regions of other sizes still sit on
        // this grid; the regions array must not be empty.
        float actualRegionW = regions.get(0).getRegionWidth()*scale;
        float actualRegionH = regions.get(0).getRegionHeight()*scale;
        float clipX = com.badlogic.gdx.math.MathUtils.ceil((actualRegionW / width));
        float clipY = com.badlogic.gdx.math.MathUtils.ceil((actualRegionW / height));
        tiles.add(regions.get(i % regions.size));


        // Walks columns, then rows, skipping the origin already added. With 3 regions over a
        // 2×2-tile area, the tiles are (x,y), (x,y+h), (x+w,y), (x+w,y+h), using regions 0, 1, 2,
        // 0.
        for (float nX = x; nX < x + width; nX += actualRegionW) {
            for (float nY = y; nY < y + height; nY += actualRegionH) {
                if (nX == x && nY == y) continue;
                Vector2 v = positions.peek();
                positions.add(new Vector2(nX, nY));
                i++;
                index = i%regions.size;
                tiles.add(regions.get(index));
            }
        }
    }

    public void draw (com.badlogic.gdx.graphics.g2d.SpriteCache batch) {
        for (int i = 0; i < positions.size; i++) {
            Vector2 p = positions.get(i);
            com.badlogic.gdx.graphics.g2d.TextureRegion r = tiles.get(i);
            // Origin 0,0 and rotation 0; tileSize scales each region's width and height.
            batch.add(r,  p.x, p.y, 0, 0, r.getRegionWidth(), r.getRegionHeight(), tileSize, tileSize, 0);
        }
    }

    private com.badlogic.gdx.utils.Array<com.badlogic.gdx.graphics.g2d.TextureRegion> tiles;
    private com.badlogic.gdx.utils.Array<Vector2> positions;
    private float tileSize;

}
