/*
 * Builds the playing field as Ashley entities. It makes one floor entity whose sprite holds every
 * checkerboard tile position, and four wall entities that each pair a repeating wall strip with
 * its shadow strip. The sizes come from lazily cached static getters: the tile edge from the
 * screen width, the wall scales from the tile edge against the tile_green region, and the wall
 * thickness from those scales. The play height is read fresh from the screen height on each call.
 * createArena runs buildFloor, then buildWalls, and both need SnakeAssets.snakeAtlas loaded. The
 * caches are static, so tile and wall sizes keep the values from their first computation even if
 * the screen size changes later.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.Wall;

import unnamed.BoundsComponent2;
import unnamed.GridPoint;
import unnamed.RepeatingTrack;
import unnamed.RoundingUtils;
import unnamed.SpriteComponent2;
import unnamed.Vector2Flag;
import unnamed.WallSlot;

public class ArenaFactory {

    /**
     * These are lazy caches. A value of 0, or null for tileSize, means "not computed yet", so a
     * result that really computes to 0 is recalculated on every call.
     */
    private static int wallLeftWidth;
    private static float wallLeftScale;
    private static int wallUpHeight;
    private static float wallUpScale;
    private static GridPoint tileSize;

    /**
     * Floor is one entity whose sprite holds every tile as a position plus checkerboard flag in
     * frames. Its bounds start at the origin and span Gdx.graphics.getWidth() minus one wall width by
     * getPlayHeight().
     */
    private static void buildFloor(PooledEngine engine) {

        final ComponentMapper<SpriteComponent2> spriteMapper = ComponentMapper.getFor(SpriteComponent2.class);
        final ComponentMapper<BoundsComponent2> boundsMapper = ComponentMapper.getFor(BoundsComponent2.class);
        final Entity entity = engine.createEntity();
        entity.add(engine.createComponent(SpriteComponent2.class));
        entity.add(engine.createComponent(BoundsComponent2.class));
        final SpriteComponent2 spriteComp = spriteMapper.get(entity);
        final BoundsComponent2 boundsComp = boundsMapper.get(entity);
        final GridPoint tileSize = getTileSize();
        boundsComp.bounds = new Rectangle(0, 0, Gdx.graphics.getWidth() - getWallLeftWidth(), getPlayHeight());
        spriteComp.textureA = SnakeAssets.snakeAtlas.findRegion("tile_green_dark");
        spriteComp.textureB = SnakeAssets.snakeAtlas.findRegion("tile_green");
        // Scales the tile art so textureA.getRegionWidth() matches tileSize.x; textureB gets no scale of its
        // own here.
        spriteComp.scale = ((float) tileSize.x) / spriteComp.textureA.getRegionWidth();
        final Array<Vector2Flag> tiles = new Array<Vector2Flag>();
        // ceil keeps a partial tile at the top and right edges. For example, a play height of 932
        // with 100-pixel tiles gives 9.32, so 10 rows, and the top row reaches past the play
        // height.
        final int rows = MathUtils.ceil(boundsComp.bounds.height / tileSize.y);
        final int cols = MathUtils.ceil(boundsComp.bounds.width / tileSize.x);
        // Tiles are stored column by column, with the bottom row first in each column, so frames
        // follow that order.
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                final int gridX = tileSize.x * col;
                final int gridY = tileSize.y * row;
                // checkerboard pattern
                final boolean flag =
                        (((col % 2 == 0) ? 1 : 0)
                                + row) % 2 == 0;
                if (boundsComp.bounds.y + gridY > getPlayHeight()) {
                    break;
                }
                tiles.add(new Vector2Flag(new Vector2(boundsComp.bounds.x + gridX, boundsComp.bounds.y + gridY), flag));
            }
        }
        // frames gets its own Array built from tiles rather than the local list itself.
        spriteComp.frames = new Array<Vector2Flag>(tiles);
        engine.addEntity(entity);
    }

    /**
     * Builds four WallSlot entities, each with a wall track in from and its shadow track in to.
     * All start at x 0 or y 0 and span getPlayHeight() or Gdx.graphics.getWidth().
     */
    private static void buildWalls(PooledEngine engine) {
        // The height is read once so that all four walls and shadows use the same play height.
        final int height = getPlayHeight();
        {
            //lewa
            final Entity entity = engine.createEntity();
            entity.add(engine.createComponent(WallSlot.class));
            entity.getComponent(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("wall_left"), 0, 0, getWallLeftWidth(), height, getWallLeftScale(), false, false);
            entity.getComponent(WallSlot.class).wall = Wall.LEFT;
            // The shadow uses the same RoundingUtils.roundTo call as getWallLeftScale, on
            // shadow_left.getRegionHeight() instead of wall_left.getRegionHeight().
            final float shadowScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.findRegion("shadow_left").getRegionHeight(), getWallLeftScale());
            entity.getComponent(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("shadow_left"), 0, 0, SnakeAssets.snakeAtlas.findRegion("shadow_left").getRegionWidth() * shadowScale, height, shadowScale, false, false);
            //prawa
            final Entity right = engine.createEntity();
            right.add(engine.createComponent(WallSlot.class));
            // The right wall reuses the wall_left region and scale with the first boolean set. Its
            // x is ceil(screen width minus wall width), so a 900 screen with a 40 wall puts it at
            // 860, which is also where the floor bounds end.
            right.getComponent(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("wall_left"), MathUtils.ceil((float) (Gdx.graphics.getWidth() - getWallLeftWidth())), 0, getWallLeftWidth(), height, getWallLeftScale(), true, false);
            right.getComponent(WallSlot.class).wall = Wall.RIGHT;
            // The right shadow's x is the screen width minus the unfloored shadow width, rounded
            // up, while its width is floored. Both keep it against the right screen edge.
            right.getComponent(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("shadow_left"), MathUtils.ceil(Gdx.graphics.getWidth() - SnakeAssets.snakeAtlas.findRegion("shadow_left").getRegionWidth() * shadowScale), 0, MathUtils.floor(SnakeAssets.snakeAtlas.findRegion("shadow_left").getRegionWidth() * shadowScale), height, shadowScale, true, false);
            //dol
            final Entity front = engine.createEntity();
            front.add(engine.createComponent(WallSlot.class));
            front.getComponent(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("wall_up"), 0, 0, Gdx.graphics.getWidth(), getWallUpHeight(), getWallUpScale(), false, true);
            front.getComponent(WallSlot.class).wall = Wall.BOTTOM;
            // Rounded on shadow_up.getRegionWidth(), matching getWallUpScale's use of
            // wall_up.getRegionWidth().
            final float upShadowScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.findRegion("shadow_up").getRegionWidth(), getWallUpScale());
            // This call passes one extra trailing boolean compared with the wall tracks, and the
            // top shadow passes the same.
            front.getComponent(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("shadow_up"), 0, 0, Gdx.graphics.getWidth(), SnakeAssets.snakeAtlas.findRegion("shadow_up").getRegionHeight() * upShadowScale, upShadowScale, false, true, false);
            //gora
            final Entity top = engine.createEntity();
            top.add(engine.createComponent(WallSlot.class));
            // The top wall's y is the play height minus the wall height, so its top edge sits at
            // getPlayHeight() rather than at the screen top.
            top.getComponent(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("wall_up"), 0, height - getWallUpHeight(), Gdx.graphics.getWidth(), getWallUpHeight(), getWallUpScale(), false, false);
            top.getComponent(WallSlot.class).wall = Wall.TOP;
            // The top shadow is placed so its top edge also meets the play height, with the same
            // upShadowScale as the bottom shadow.
            top.getComponent(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.findRegion("shadow_up"), 0, height - SnakeAssets.snakeAtlas.findRegion("shadow_up").getRegionHeight() * upShadowScale, Gdx.graphics.getWidth(), SnakeAssets.snakeAtlas.findRegion("shadow_up").getRegionHeight() * upShadowScale, upShadowScale, false, false, false);

            // All four entities are added only after they are fully built, in the order left,
            // right, bottom, top.
            engine.addEntity(entity);
            engine.addEntity(right);
            engine.addEntity(front);
            engine.addEntity(top);
        }
    }

    /**
     * Neither builder reads the other's entities; both depend only on the static getters and the
     * atlas, so the cached sizes are fixed by whichever runs first.
     */
    public static final void createArena(PooledEngine engine) {
        buildFloor(engine);
        buildWalls(engine);
    }

    /**
     * The tile edge comes from Gdx.graphics.getWidth() / 9f, e.g. 900 gives 100f before
     * MathUtils.floor. It is computed once and kept for the rest of the process.
     */
    public static GridPoint getTileSize() {
        if (tileSize == null) {
            // The division is float division, so the result is floored once. A width of 1000 gives
            // 111.1, so the edge is 111.
            final int value = MathUtils.floor(Gdx.graphics.getWidth() / 9f);
            tileSize = new GridPoint(value, value);
        }
        return tileSize;
    }

    public static int getWallUpHeight() {
        if (wallUpHeight == 0) {
            // The wall thickness is floor(wall_up region height × getWallUpScale()). For example,
            // a region height of 60 at scale 0.8 gives 48.
            wallUpHeight = MathUtils.floor(SnakeAssets.snakeAtlas.findRegion("wall_up").getRegionHeight() * getWallUpScale());
        }
        return wallUpHeight;
    }

    private static float getWallUpScale() {
        if (wallUpScale == 0) {
            // Capped at 1f, e.g. tile 100 over tile_green.getRegionWidth() 80 gives 1.25, kept as 1.
            final float scale = Math.min((float) getTileSize().x / SnakeAssets.snakeAtlas.findRegion("tile_green").getRegionWidth(), 1f);
            // The capped scale is adjusted through RoundingUtils.roundTo against the wall_up
            // region width before it is cached.
            wallUpScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.findRegion("wall_up").getRegionWidth(), scale);
        }
        return wallUpScale;
    }

    /**
     * zwraca y
     */
    public static int getPlayHeight() {
        // Not cached: read from Gdx.graphics.getHeight() on every call, e.g. 1000 gives 932f before
        // MathUtils.ceil.
        return MathUtils.ceil(Gdx.graphics.getHeight() * 0.932f);
    }

    private static float getWallLeftScale() {
        // Same 0 sentinel as the other caches; the cap and rounding match getWallUpScale but use
        // wall_left.getRegionHeight().
        if (wallLeftScale == 0) {
            final float scale = Math.min((float) getTileSize().x / SnakeAssets.snakeAtlas.findRegion("tile_green").getRegionWidth(), 1f);
            wallLeftScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.findRegion("wall_left").getRegionHeight(), scale);
        }
        return wallLeftScale;
    }

    public static int getWallLeftWidth() {
        if (wallLeftWidth == 0) {
            // The wall width is floor(wall_left region width × getWallLeftScale()). For example,
            // 50 × 0.8 gives 40, which is the width used for both side walls and subtracted from
            // the floor width.
            wallLeftWidth = MathUtils.floor(SnakeAssets.snakeAtlas.findRegion("wall_left").getRegionWidth() * getWallLeftScale());
        }
        return wallLeftWidth;
    }
}
