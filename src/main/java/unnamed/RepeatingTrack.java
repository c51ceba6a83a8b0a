/*
 * Lays a texture region out as a row or column of equal tiles filling a rectangle, stacked upward
 * when the height is greater than the width and rightward otherwise, and adds them to a
 * SpriteCache. The constructor works out every tile position once. With clipLast on, the final
 * tile is drawn from a smaller region holding only the part of a tile that is still needed.
 * withRegion makes a new track with the same bounds, scale, flips and clipping around another
 * region.
 */
package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class RepeatingTrack {

    private int width;
    private int height;
    private int startX;
    private int startY;

    private TextureRegion region;
    private float scale;
    private boolean clipLast;
    private Array<Vector2> positions;
    private float lastTileFraction;
    private TextureRegion lastRegion;

    /**
     * Convenience constructor that clips the last tile.
     */
    public RepeatingTrack(TextureRegion region, float x, float y, float width, float height, float scale, boolean xFlipped, boolean yFlipped) {
        this(region, x, y, width, height, scale, xFlipped, yFlipped, true);
    }

    public RepeatingTrack(TextureRegion region, float x, float y, float width, float height, float scale, boolean xFlipped, boolean yFlipped, boolean clipLast) {
        // The rounded bounds and start point are kept so that withRegion can rebuild the track and
        // draw can pick the stacking direction.
        this.width = MathUtils.round(width);
        this.height = MathUtils.round(height);
        startX = MathUtils.round(x);
        startY = MathUtils.round(y);

        this.region = new TextureRegion(region);
        this.region.flip(xFlipped, yFlipped);
        this.scale = scale;
        this.clipLast = clipLast;

        positions = new Array<>();
        positions.add(new Vector2(x, y));

        // Tile size in world units, after scaling.
        float regionWidth = region.getRegionWidth() * scale;
        float regionHeight = region.getRegionHeight() * scale;

        // Tiles are stacked along the longer side; the last one is cut to the remaining length
        if (height > width) {
            // Tiles are added until they reach the height, starting from the one at (x, y). For a
            // height of 100 and a scaled tile height of 30, four tiles are made, covering 120.
            while (positions.size * regionHeight < height) {
                Vector2 pos = positions.peek();
                positions.add(new Vector2(x, pos.y + regionHeight));
            }

            if (clipLast) {
                // For that case 120 % 100 = 20 units overshoot, so the fraction is 1 - 20/30,
                // about 0.33, and the last tile shows 10 of its 30 units. An exact fit such as
                // height 90 gives 90 % 90 = 0 and a full last tile. Math.max keeps the fraction
                // from going below zero.
                lastTileFraction = Math.max(0, 1 - positions.size * regionHeight % height / regionHeight);
                lastTileFraction = RoundingUtils.roundTo(region.getRegionHeight(), lastTileFraction);
                lastRegion = new TextureRegion(region, 0, 0, region.getRegionWidth(), MathUtils.round(region.getRegionHeight() * lastTileFraction));
            }
        } else {
            while (positions.size * regionWidth < width) {
                Vector2 pos = positions.peek();
                positions.add(new Vector2(pos.x + regionWidth, y));
            }

            if (clipLast) {
               lastTileFraction = Math.max(0, 1 - positions.size * regionWidth % width / regionWidth);
                lastTileFraction = RoundingUtils.roundTo(region.getRegionWidth(), lastTileFraction);
               lastRegion = new TextureRegion(region, 0, 0,  MathUtils.round(region.getRegionWidth() * lastTileFraction), region.getRegionHeight());
            }

        }
    }

    public float getScale() {
        return scale;
    }


    public RepeatingTrack withRegion(TextureRegion region) {
        return new RepeatingTrack(region, startX, startY, width, height, scale, this.region.isFlipX(), this.region.isFlipY(), clipLast);
    }

    public void draw(SpriteCache batch) {
        for (int i = 0; i < positions.size; ++i) {
            Vector2 pos = positions.get(i);
            if (lastRegion != null && i == positions.size - 1) {
                if (height > width) {
                    // The last tile is given the clipped size along the stacking direction, so the
                    // cut region is drawn at its own height rather than stretched to a full tile.
                    batch.add(lastRegion, pos.x, pos.y, 0, 0, region.getRegionWidth(), region.getRegionHeight() * lastTileFraction,
                            scale, scale, 0);
                } else {
                    batch.add(lastRegion, pos.x, pos.y, 0, 0, region.getRegionWidth() * lastTileFraction, region.getRegionHeight(),
                            scale, scale, 0);
                }
            } else {
                batch.add(region, pos.x, pos.y, 0, 0, region.getRegionWidth(), region.getRegionHeight(),
                        scale, scale, 0);
            }
        }
    }
}
