package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.j;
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
import unnamed.ResettableComponent3;
import unnamed.ScaleComponent;
import unnamed.SpriteComponent2;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;
import unnamed.TrackingComponent;
import unnamed.PointListComponent;
import unnamed.Vector2Flag;

public class SnakeFactory {

    private static boolean snakeCreated;
    private static int snakeLength;
    private static int easySnakeLength;

    /**
     * Needs ArenaFactory.createArena on this engine first, since the floor is looked up below. The
     * snake is returned, not added.
     */
    public static Entity createSnake(final j engine) {
        final Entity snake = engine.d();
        snake.a(engine.a(ResettableComponent3.class));
        snake.a(engine.a(TextureOffsetComponent.class));
        snake.a(engine.a(SpriteParams.class));
        snake.a(engine.a(BoundsComponent2.class));
        snake.a(engine.a(MovementState.class));
        snake.a(engine.a(ResettableCounters.class));
        snake.a(engine.a(ScaleComponent.class));
        snake.a(engine.a(Resettable.class));
        snake.a(engine.a(PoolableState.class));
        snake.a(engine.a(TrackingComponent.class));
        snake.a(engine.a(PointListComponent.class));
        final GridPoint tileSize = ArenaFactory.getTileSize();
        snake.a(SpriteParams.class).sprite = SnakeAssets.snakeAtlas.c("head");
        // The head's s() is scaled to 0.8 of a tile edge.
        final float headScale = ((ArenaFactory.getTileSize().x) * 0.8f) / SnakeAssets.snakeAtlas.c("head").s();
        snake.a(TextureOffsetComponent.class).scale = new Vector2(headScale, headScale);
        snake.a(ScaleComponent.class).scale = new Vector2(headScale, headScale);
        snake.a(ResettableCounters.class).amount = MathUtils.d(tileSize.x * MathUtils.a(4, 1, 10));
        snake.a(ResettableCounters.class).capacity = snake.a(ResettableCounters.class).amount;
        // The static lengths are overwritten on every createSnake call.
        snakeLength = snake.a(ResettableCounters.class).amount;
        // Easy length is 70% of the normal one, e.g. 400 gives 280f before MathUtils.d.
        easySnakeLength = MathUtils.d(snakeLength * 0.7f);
        // Easy applies only if difficulty_level exists and equals "EASY"; otherwise the normal
        // length stays.
        if (PreferencesHolder.getPreferences().contains("difficulty_level") && PreferencesHolder.getPreferences().a("difficulty_level").equals("EASY")) {
            //easy
            snake.a(ResettableCounters.class).amount = easySnakeLength;
            snake.a(ResettableCounters.class).capacity = easySnakeLength;
        }
        // Records whichever length was chosen above.
        SnakeLimits.startLength = snake.a(ResettableCounters.class).amount;
        final GridPoint headSize = new GridPoint(
                SnakeAssets.snakeAtlas.c("head").t() * headScale,
                SnakeAssets.snakeAtlas.c("head").s() * headScale);
        // Takes the first SpriteComponent2 entity as the floor tiles.
        final SpriteComponent2 floor = EntityFamilies.BackgroundTileFactory.a(engine.a(Family.a(SpriteComponent2.class).a()).first());
        //snake position (center):
        final Vector2Flag hitTestVector = HitTest.findObjectAt(floor,
                Gdx.b.c() * 0.4f,
                Gdx.b.a() * 0.4f
        );
        // Puts the head at the centre of the floor tile found at 0.4 of Gdx.b.c() and Gdx.b.a():
        // tile origin plus half a tile.
        snake.a(TextureOffsetComponent.class).position = new Vector2(hitTestVector.position.x + tileSize.x * 0.5f,
                hitTestVector.position.y + tileSize.y * 0.5f);
        snake.a(PoolableState.class).offsetY = 0.25f;
        snakeCreated = true;
        return snake;
    }

    public static int getSnakeLength() {
        // Guards stay closed until createSnake has run once.
        if (!snakeCreated) throw new IllegalStateException("Snake not created yet.");
        return snakeLength;
    }

    public static int getEasySnakeLength() {
        if (!snakeCreated) throw new IllegalStateException("Snake not created yet.");
        return easySnakeLength;
    }

}
