package unnamed;

import com.badlogic.gdx.math.Vector2;

public class TiledRegionGrid {

    /**
     * Lays the regions out in a grid over the given area, cycling through them.
     */
    TiledRegionGrid (com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.o> regions, float x, float y, float width, float height, float scale) {
        com.badlogic.gdx.math.f.d(width);
        com.badlogic.gdx.math.f.d(height);
        com.badlogic.gdx.math.f.d(x);
        com.badlogic.gdx.math.f.d(y);
        int i=0;

        tiles = new com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.o>();
        tileSize = scale;
        int index = 0;
        positions = new com.badlogic.gdx.utils.b<Vector2>();
        // Positions and tiles are appended in pairs, so index i in one matches index i in the
        // other for draw.
        positions.add(new Vector2(x,y));

        float actualRegionW = regions.get(0).t()*scale;
        float actualRegionH = regions.get(0).s()*scale;
        float clipX = com.badlogic.gdx.math.f.a((actualRegionW / width));
        float clipY = com.badlogic.gdx.math.f.a((actualRegionW / height));
        tiles.add(regions.get(i % regions.b_3));


        // Cells advance until they pass the edge, so the last column can overhang. Width 100 with
        // 30-wide tiles gives columns at 0, 30, 60 and 90.
        for (float nX = x; nX < x + width; nX += actualRegionW) {
            for (float nY = y; nY < y + height; nY += actualRegionH) {
                Vector2 v = positions.b();
                positions.add(new Vector2(nX, nY));
                i++;
                // Regions are cycled in order, wrapping by their count.
                index = i%regions.b_3;
                tiles.add(regions.get(index));
            }
        }
    }

    public void draw (com.badlogic.gdx.graphics.g2d.m batch) {
        for (int i = 0; i < positions.b_3; i++) {
            Vector2 p = positions.get(i);
            com.badlogic.gdx.graphics.g2d.o r = tiles.get(i);
            batch.b(r,  p.x, p.y, 0, 0, r.t(), r.s(), tileSize, tileSize, 0);
        }
    }

    private com.badlogic.gdx.utils.b<com.badlogic.gdx.graphics.g2d.o> tiles;
    private com.badlogic.gdx.utils.b<Vector2> positions;
    private float tileSize;

}
