package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.ComponentMapper;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.j;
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

    private static int wallLeftWidth;
    private static float wallLeftScale;
    private static int wallUpHeight;
    private static float wallUpScale;
    private static GridPoint tileSize;

    /**
     * Floor is one entity whose sprite holds every tile as a position plus checkerboard flag in
     * frames. Its bounds start at the origin and span Gdx.b.c() minus one wall width by
     * getPlayHeight().
     */
    private static void buildFloor(j engine) {

        final ComponentMapper<SpriteComponent2> spriteMapper = ComponentMapper.a(SpriteComponent2.class);
        final ComponentMapper<BoundsComponent2> boundsMapper = ComponentMapper.a(BoundsComponent2.class);
        final Entity entity = engine.d();
        entity.a(engine.a(SpriteComponent2.class));
        entity.a(engine.a(BoundsComponent2.class));
        final SpriteComponent2 spriteComp = spriteMapper.a(entity);
        final BoundsComponent2 boundsComp = boundsMapper.a(entity);
        final GridPoint tileSize = getTileSize();
        boundsComp.bounds = new Rectangle(0, 0, Gdx.b.c() - getWallLeftWidth(), getPlayHeight());
        spriteComp.textureA = SnakeAssets.snakeAtlas.c("tile_green_dark");
        spriteComp.textureB = SnakeAssets.snakeAtlas.c("tile_green");
        // Scales the tile art so textureA.t() matches tileSize.x; textureB gets no scale of its
        // own here.
        spriteComp.scale = ((float) tileSize.x) / spriteComp.textureA.t();
        final Array<Vector2Flag> tiles = new Array<Vector2Flag>();
        final int rows = MathUtils.a(boundsComp.bounds.height / tileSize.y);
        final int cols = MathUtils.a(boundsComp.bounds.width / tileSize.x);
        for (int col = 0; col < cols; col++) {
            for (int row = 0; row < rows; row++) {
                final int gridX = tileSize.x * col;
                final int gridY = tileSize.y * row;
                // checkerboard pattern
                final boolean flag =
                        (((col % 2 == 0) ? 1 : 0)
                                + row) % 2 == 0;
                // Ends only the current column: rows past this are dropped and the next column
                // starts again at row 0. A tile starting exactly at getPlayHeight() is still
                // added, since the test is > not >=.
                if (boundsComp.bounds.y + gridY > getPlayHeight()) {
                    break;
                }
                tiles.add(new Vector2Flag(new Vector2(boundsComp.bounds.x + gridX, boundsComp.bounds.y + gridY), flag));
            }
        }
        // frames gets its own Array built from tiles.
        spriteComp.frames = new Array<Vector2Flag>(tiles);
        engine.a(entity);
    }

    /**
     * Builds four WallSlot entities, each with a wall track in from and its shadow track in to.
     * All start at x 0 or y 0 and span getPlayHeight() or Gdx.b.c().
     */
    private static void buildWalls(j engine) {
        final int height = getPlayHeight();
        {
            //lewa
            final Entity entity = engine.d();
            entity.a(engine.a(WallSlot.class));
            entity.a(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.c("wall_left"), 0, 0, getWallLeftWidth(), height, getWallLeftScale(), false, false);
            entity.a(WallSlot.class).wall = Wall.LEFT;
            // The shadow uses the same RoundingUtils.roundTo call as getWallLeftScale, on
            // shadow_left.s() instead of wall_left.s().
            final float shadowScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.c("shadow_left").s(), getWallLeftScale());
            entity.a(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.c("shadow_left"), 0, 0, SnakeAssets.snakeAtlas.c("shadow_left").t() * shadowScale, height, shadowScale, false, false);
            //prawa
            final Entity right = engine.d();
            right.a(engine.a(WallSlot.class));
            // The right wall reuses the wall_left region. It differs from the left only in x and
            // the first flag being true.
            right.a(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.c("wall_left"), MathUtils.a((float) (Gdx.b.c() - getWallLeftWidth())), 0, getWallLeftWidth(), height, getWallLeftScale(), true, false);
            right.a(WallSlot.class).wall = Wall.RIGHT;
            right.a(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.c("shadow_left"), MathUtils.a(Gdx.b.c() - SnakeAssets.snakeAtlas.c("shadow_left").t() * shadowScale), 0, MathUtils.d(SnakeAssets.snakeAtlas.c("shadow_left").t() * shadowScale), height, shadowScale, true, false);
            //dol
            final Entity front = engine.d();
            front.a(engine.a(WallSlot.class));
            front.a(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.c("wall_up"), 0, 0, Gdx.b.c(), getWallUpHeight(), getWallUpScale(), false, true);
            front.a(WallSlot.class).wall = Wall.BOTTOM;
            // Rounded on shadow_up.t(), matching getWallUpScale's use of wall_up.t().
            final float upShadowScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.c("shadow_up").t(), getWallUpScale());
            front.a(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.c("shadow_up"), 0, 0, Gdx.b.c(), SnakeAssets.snakeAtlas.c("shadow_up").s() * upShadowScale, upShadowScale, false, true, false);
            //gora
            final Entity top = engine.d();
            top.a(engine.a(WallSlot.class));
            // Top wall starts at height minus its own height, so it ends at getPlayHeight(). The
            // top shadow below is placed the same way.
            top.a(WallSlot.class).from = new RepeatingTrack(SnakeAssets.snakeAtlas.c("wall_up"), 0, height - getWallUpHeight(), Gdx.b.c(), getWallUpHeight(), getWallUpScale(), false, false);
            top.a(WallSlot.class).wall = Wall.TOP;
            top.a(WallSlot.class).to = new RepeatingTrack(SnakeAssets.snakeAtlas.c("shadow_up"), 0, height - SnakeAssets.snakeAtlas.c("shadow_up").s() * upShadowScale, Gdx.b.c(), SnakeAssets.snakeAtlas.c("shadow_up").s() * upShadowScale, upShadowScale, false, false, false);

            // Entities join the engine only once all four are configured, in the order left,
            // right, bottom, top.
            engine.a(entity);
            engine.a(right);
            engine.a(front);
            engine.a(top);
        }
    }

    /**
     * The floor must be added before SnakeFactory.createSnake, which takes the engine's first
     * SpriteComponent2 entity as the floor.
     */
    public static final void createArena(j engine) {
        buildFloor(engine);
        buildWalls(engine);
    }

    /**
     * The tile edge comes from Gdx.b.c() / 9f, e.g. 900 gives 100f before MathUtils.d. It is
     * computed once and kept for the rest of the process.
     */
    public static GridPoint getTileSize() {
        if (tileSize == null) {
            final int value = MathUtils.d(Gdx.b.c() / 9f);
            tileSize = new GridPoint(value, value);
        }
        return tileSize;
    }

    public static int getWallUpHeight() {
        // 0 marks "not computed", so a result of 0 is recomputed on every call. The cached value
        // is never reset.
        if (wallUpHeight == 0) {
            wallUpHeight = MathUtils.d(SnakeAssets.snakeAtlas.c("wall_up").s() * getWallUpScale());
        }
        return wallUpHeight;
    }

    private static float getWallUpScale() {
        if (wallUpScale == 0) {
            // Capped at 1f, e.g. tile 100 over tile_green.t() 80 gives 1.25, kept as 1.
            final float scale = Math.min((float) getTileSize().x / SnakeAssets.snakeAtlas.c("tile_green").t(), 1f);
            wallUpScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.c("wall_up").t(), scale);
        }
        return wallUpScale;
    }

    /**
     * zwraca y
     */
    public static int getPlayHeight() {
        // Not cached: read from Gdx.b.a() on every call, e.g. 1000 gives 932f before MathUtils.a.
        return MathUtils.a(Gdx.b.a() * 0.932f);
    }

    private static float getWallLeftScale() {
        // Same 0 sentinel as the other caches; the cap and rounding match getWallUpScale but use
        // wall_left.s().
        if (wallLeftScale == 0) {
            final float scale = Math.min((float) getTileSize().x / SnakeAssets.snakeAtlas.c("tile_green").t(), 1f);
            wallLeftScale = RoundingUtils.roundTo(SnakeAssets.snakeAtlas.c("wall_left").s(), scale);
        }
        return wallLeftScale;
    }

    public static int getWallLeftWidth() {
        if (wallLeftWidth == 0) {
            wallLeftWidth = MathUtils.d(SnakeAssets.snakeAtlas.c("wall_left").t() * getWallLeftScale());
        }
        return wallLeftWidth;
    }
}
