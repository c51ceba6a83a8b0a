/*
 * Creates the snake head entity with its full set of components. The head is scaled to 0.8 of a
 * tile edge and centred on the floor tile under the point at 40% of the screen width and height.
 * Its starting length is four tile edges, reduced to 70% when the saved difficulty is EASY, and
 * that length is recorded in SnakeLimits.startLength. The arena floor must already be in the
 * engine. The static lengths are readable through the getters only after the first createSnake
 * call, and they hold the values from the latest call.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.configs.PreferencesHolder;
import com.meldelin.snakenimm2.configs.SnakeLimits;

import unnamed.BoundsComponent2;
import unnamed.GridPoint;
import unnamed.HitTest;
import unnamed.MovementState;
import unnamed.PoolableState;
import unnamed.Resettable;
import unnamed.ResettableCounters;
import unnamed.SnakeHeadMarker;
import unnamed.ScaleComponent;
import unnamed.SpriteComponent2;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;
import unnamed.TrackingComponent;
import unnamed.PointListComponent;
import unnamed.Vector2Flag;

public class SnakeFactory {

    /**
     * These values are set by createSnake and reset on each call, and the getters reject reads
     * until the first call.
     */
    private static boolean snakeCreated;
    private static int snakeLength;
    private static int easySnakeLength;

    public static Entity createSnake(final PooledEngine engine) {
        final Entity snake = engine.createEntity();
        snake.add(engine.createComponent(SnakeHeadMarker.class));
        snake.add(engine.createComponent(TextureOffsetComponent.class));
        snake.add(engine.createComponent(SpriteParams.class));
        snake.add(engine.createComponent(BoundsComponent2.class));
        snake.add(engine.createComponent(MovementState.class));
        snake.add(engine.createComponent(ResettableCounters.class));
        snake.add(engine.createComponent(ScaleComponent.class));
        snake.add(engine.createComponent(Resettable.class));
        snake.add(engine.createComponent(PoolableState.class));
        snake.add(engine.createComponent(TrackingComponent.class));
        snake.add(engine.createComponent(PointListComponent.class));
        final GridPoint tileSize = ArenaFactory.getTileSize();
        snake.getComponent(SpriteParams.class).sprite = SnakeAssets.snakeAtlas.findRegion("head");
        // The head's getRegionHeight() is scaled to 0.8 of a tile edge.
        final float headScale = ((ArenaFactory.getTileSize().x) * 0.8f) / SnakeAssets.snakeAtlas.findRegion("head").getRegionHeight();
        snake.getComponent(TextureOffsetComponent.class).scale = new Vector2(headScale, headScale);
        snake.getComponent(ScaleComponent.class).scale = new Vector2(headScale, headScale);
        // clamp(4, 1, 10) is always 4, so a 100-pixel tile gives an amount of 400; capacity starts
        // equal to it.
        snake.getComponent(ResettableCounters.class).amount = MathUtils.floor(tileSize.x * MathUtils.clamp(4, 1, 10));
        snake.getComponent(ResettableCounters.class).capacity = snake.getComponent(ResettableCounters.class).amount;
        snakeLength = snake.getComponent(ResettableCounters.class).amount;
        // Easy length is 70% of the normal one, e.g. 400 gives 280f before MathUtils.floor.
        easySnakeLength = MathUtils.floor(snakeLength * 0.7f);
        // Only a stored value of exactly "EASY" switches to the shorter length; a missing key or
        // any other value keeps the normal length.
        if (PreferencesHolder.getPreferences().contains("difficulty_level") && PreferencesHolder.getPreferences().getString("difficulty_level").equals("EASY")) {
            //easy
            snake.getComponent(ResettableCounters.class).amount = easySnakeLength;
            snake.getComponent(ResettableCounters.class).capacity = easySnakeLength;
        }
        // This records the length actually chosen, normal or easy.
        SnakeLimits.startLength = snake.getComponent(ResettableCounters.class).amount;
        final GridPoint headSize = new GridPoint(
                SnakeAssets.snakeAtlas.findRegion("head").getRegionWidth() * headScale,
                SnakeAssets.snakeAtlas.findRegion("head").getRegionHeight() * headScale);
        // This takes the first entity with a SpriteComponent2, which is the floor built by
        // ArenaFactory.
        final SpriteComponent2 floor = EntityFamilies.spriteComponent2Mapper.get(engine.getEntitiesFor(Family.all(SpriteComponent2.class).get()).first());
        //snake position (center):
        final Vector2Flag hitTestVector = HitTest.findObjectAt(floor,
                Gdx.graphics.getWidth() * 0.4f,
                Gdx.graphics.getHeight() * 0.4f
        );
        // Puts the head at the centre of the floor tile found at 0.4 of Gdx.graphics.getWidth() and
        // Gdx.graphics.getHeight(): tile origin plus half a tile.
        snake.getComponent(TextureOffsetComponent.class).position = new Vector2(hitTestVector.position.x + tileSize.x * 0.5f,
                hitTestVector.position.y + tileSize.y * 0.5f);
        // The head's offsetY is 0.25, unlike body parts, which take SnakeConfig.unsetValue.
        snake.getComponent(PoolableState.class).offsetY = 0.25f;
        snakeCreated = true;
        return snake;
    }

    public static int getSnakeLength() {
        // This throws until createSnake has run at least once in this process.
        if (!snakeCreated) throw new IllegalStateException("Snake not created yet.");
        return snakeLength;
    }

    public static int getEasySnakeLength() {
        if (!snakeCreated) throw new IllegalStateException("Snake not created yet.");
        return easySnakeLength;
    }

}
