/*
 * Creates coin entities and finds each one a spot on the arena that overlaps no existing bounds.
 * createCoin attaches the components, advances the shared static sprite index for normal coins,
 * derives a scale from the tile size, and then asks findFreePosition for a spot sized to the
 * scaled sprite. findFreePosition draws random screen points, maps each to an arena cell through
 * HitTest.findObjectAt, and rejects any cell whose rectangle overlaps the bounds of a Resettable
 * or MarkerComponent entity. The coin is returned without being added to the engine, and
 * resetCoinIndex restarts the colour cycle.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.CoinType;

import unnamed.BoundsComponent2;
import unnamed.CoinComponent2;
import unnamed.GridPoint;
import unnamed.HitTest;
import unnamed.MarkerComponent;
import unnamed.Resettable;
import unnamed.SpriteComponent2;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class CoinFactory {

    /**
     * The order of these names is the order in which normal coins cycle through colours.
     */
    private static String[] coinSpriteNames = {"coin_green", "coin_yellow", "coin_orange", "coin_red"};

    /**
     * Shared by every createCoin call. It is advanced before use, so after a reset the first
     * normal coin is coin_yellow, then coin_orange, then coin_red. The next step reaches 4, which
     * is past the last index 3, so it wraps to 0 and gives coin_green.
     */
    private static int coinSpriteIndex = 0;

    /**
     * Shortcut that creates a NORMAL coin.
     */
    public static Entity createCoin(PooledEngine engine) {
        return createCoin(engine, CoinType.NORMAL);
    }

    public static Entity createCoin(PooledEngine engine, CoinType type) {
        // The entity is created but never added to the engine here, so the family queries in
        // findFreePosition cannot see this coin itself; the caller has to add it.
        Entity coin = engine.createEntity();

        coin.add(engine.createComponent(CoinComponent2.class));
        coin.add(engine.createComponent(BoundsComponent2.class));
        coin.add(engine.createComponent(SpriteParams.class));
        coin.add(engine.createComponent(TextureOffsetComponent.class));
        coin.add(engine.createComponent(MarkerComponent.class));

        TextureRegion sprite;
        // Normal coins cycle through the coloured sprites
        if (type == CoinType.NORMAL) {
            // Only NORMAL advances the index, so bonus coins leave the colour sequence of the next
            // normal coin unchanged.
            coinSpriteIndex++;
            if (coinSpriteIndex > (coinSpriteNames.length - 1))
                coinSpriteIndex = 0;
        }

        // Scale is taken from the current coloured sprite even for bonus coins, so every coin type
        // starts from the same base: 1.5 tile widths over that sprite's getRegionHeight().
        float size = (ArenaFactory.getTileSize().x * 1.5f) / SnakeAssets.snakeAtlas.findRegion(coinSpriteNames[coinSpriteIndex]).getRegionHeight();

        TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper.get(coin);
        SpriteParams spriteComponent = EntityFamilies.spriteParamsMapper.get(coin);
        EntityFamilies.boundsComponent2Mapper.get(coin).max = new Vector2(0.3f, 0.3f);
        EntityFamilies.coinComponent2Mapper.get(coin).type = type;

        // For example, tile width 40 and region height 120 give size 0.5. CONFUSED_DIRECTIONS
        // raises that to 0.6, and any size above 0.9 stops at the clamp's upper bound of 1.
        switch (type) {
            case NORMAL:
                sprite = SnakeAssets.snakeAtlas.findRegion(coinSpriteNames[coinSpriteIndex]);
                spriteComponent.sprite = sprite;
                break;
            case TIME_BONUS:
                sprite = SnakeAssets.snakeAtlas.findRegion("coin_time");
                spriteComponent.sprite = sprite;
                break;
            case STAR_BONUS:
                sprite = SnakeAssets.snakeAtlas.findRegion("coin_star");
                spriteComponent.sprite = sprite;
                break;
            case WALL_BONUS:
                sprite = SnakeAssets.snakeAtlas.findRegion("coin_wall");
                spriteComponent.sprite = sprite;
                break;
            case CONFUSED_DIRECTIONS:
                sprite = SnakeAssets.snakeAtlas.findRegion("coin_confused_directions");
                spriteComponent.sprite = sprite;
                size = MathUtils.clamp(size+0.1f, 0, 1);
                break;

        }

        // The requested area is the chosen sprite's region at the computed scale. For example, a
        // 120x120 region at size 0.5 asks for a 60x60 free area.
        Vector2 freePosition = findFreePosition(engine, new GridPoint(spriteComponent.sprite.getRegionWidth() * size, spriteComponent.sprite.getRegionHeight() * size));
        // The result is copied into a new vector rather than stored directly.
        position.position = new Vector2(freePosition.x, freePosition.y);
        position.scale = new Vector2(size, size);

        return coin;
    }

    /**
     * Returns a point whose rectangle of the given size overlaps no Resettable or MarkerComponent
     * bounds. It keeps sampling until it finds one.
     */
    public static Vector2 findFreePosition(PooledEngine engine, GridPoint size) {
        Vector2 position = new Vector2();
        Rectangle bounds = new Rectangle(0,0, size.x, size.y);

        // Both queries are made once, before the loop, and each pass scans them again.
        ImmutableArray<Entity> entities = engine.getEntitiesFor(Family.all(Resettable.class, BoundsComponent2.class).get());
        ImmutableArray<Entity> markers = engine.getEntitiesFor(Family.all(MarkerComponent.class, BoundsComponent2.class).get());

        TextureOffsetComponent offset = EntityFamilies.textureOffsetComponentMapper.get(entities.first());

        boolean found = false;
        boolean overlap;
        GridPoint tileSize = ArenaFactory.getTileSize();

        // Pick random arena cells until one overlaps no existing entity
        while (!found) {
            // The arena is taken as the first entity with SpriteComponent2, and it is queried
            // again on every pass.
            Entity arena = engine.getEntitiesFor(Family.all(SpriteComponent2.class).get()).first();
            // Candidate points are drawn using 10% and 80% of Gdx.graphics.getWidth() and
            // Gdx.graphics.getHeight() as bounds.
            Vector2 cell = HitTest.findObjectAt(EntityFamilies.spriteComponent2Mapper.get(arena),
                    MathUtils.random(Gdx.graphics.getWidth() * 0.1f, Gdx.graphics.getWidth() * 0.8f),
                    MathUtils.random(Gdx.graphics.getHeight() * 0.1f, Gdx.graphics.getHeight() * 0.8f)).position;

            // The candidate is offset by half a tile from the cell's position. For example, cell
            // (80, 120) with a 40x40 tile gives (100, 140).
            position.x = cell.x + tileSize.x * 0.5f;
            position.y = cell.y + tileSize.y * 0.5f;

            // The test rectangle has its corner at the candidate point and the requested size as
            // its width and height.
            bounds.x = position.x;
            bounds.y = position.y;

            overlap = false;
            for (Entity entity : entities) {
                if (EntityFamilies.boundsComponent2Mapper.get(entity).bounds.overlaps(bounds)) {
                    overlap = true;
                    break;
                }
            }

            // The markers are checked only when no Resettable entity overlapped.
            if (!overlap) {
                for (Entity entity : markers) {
                    if (EntityFamilies.boundsComponent2Mapper.get(entity).bounds.overlaps(bounds)) {
                        overlap = true;
                        break;
                    }
                }
            }

            if (!overlap)
                found = true;
        }

        return position;
    }

    /**
     * Sets the index back to 0, so the next normal coin advances to coin_yellow.
     */
    public static void resetCoinIndex() {
        coinSpriteIndex = 0;
    }
}
