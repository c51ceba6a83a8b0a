package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.j;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.configs.SnakeConfig;

import unnamed.BoundsComponent2;
import unnamed.IterableArrayWrapper;
import unnamed.PoolableState;
import unnamed.PositionResetter;
import unnamed.ResettableComponent;
import unnamed.ResettableComponent3;
import unnamed.Resettable;
import unnamed.ScaleComponent;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;
import unnamed.TrackingComponent;

public class BodyPartFactory {

    private static String[] partTextures = new String[]{
            "part_green", "part_yellow", "part_orange", "part_red"
    };
    /**
     * -1 makes the first part after reset use part_green at index 0.
     */
    private static int partIndex = -1;

    /**
     * The head entity with ResettableComponent3 and TextureOffsetComponent must already be in
     * engine, since bodyParts.first() is read when no parts exist.
     */
    public static Entity createBodyPart(final j engine, boolean tail) {
        final Family headPartsFamily = Family.a(ResettableComponent3.class, TextureOffsetComponent.class).a();
        final IterableArrayWrapper<Entity> bodyParts = engine.a(headPartsFamily);
        final Family movingPartsFamily = Family.a(ResettableComponent.class).a();
        final IterableArrayWrapper<Entity> list = engine.a(movingPartsFamily);
        final Entity entity = engine.d();
        entity.a(engine.a(ResettableComponent.class));
        entity.a(engine.a(TextureOffsetComponent.class));
        entity.a(engine.a(SpriteParams.class));
        entity.a(engine.a(BoundsComponent2.class));
        entity.a(engine.a(Resettable.class));
        entity.a(engine.a(PoolableState.class));
        entity.a(engine.a(TrackingComponent.class));
        entity.a(engine.a(PositionResetter.class));
        entity.a(engine.a(ScaleComponent.class));
        // Colours cycle through the four textures, wrapping from index 3 to 0.
        partIndex++;
        if (partIndex > partTextures.length - 1) {
            partIndex = 0;
        }
        entity.a(SpriteParams.class).sprite = SnakeAssets.snakeAtlas.c(partTextures[partIndex]);
        // Every part is scaled from part_yellow.s() to 0.76 of a tile edge, whichever colour is
        // used.
        final float scale = ((ArenaFactory.getTileSize().x) * 0.76f) / SnakeAssets.snakeAtlas.c("part_yellow").s();

        entity.a(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        entity.a(PoolableState.class).offsetY = SnakeConfig.unsetValue;
        if (!tail) {
            // With no existing parts, the new part starts at the head's position.
            if (list.size() == 0) {
                //first part
                final TextureOffsetComponent offset = EntityFamilies.PositionMapper.a(bodyParts.first());
                entity.a(TextureOffsetComponent.class).position = new Vector2(offset.position.x, offset.position.y);
            } else {
                //other
                final TextureOffsetComponent offset = EntityFamilies.PositionMapper.a(list.pop());
                entity.a(TextureOffsetComponent.class).position = new Vector2(offset.position.x, offset.position.y);
                entity.a(TextureOffsetComponent.class).rotation = offset.rotation;
            }
        } else {
            if (list.size() == 0) {
                //first part
                final TextureOffsetComponent offset = EntityFamilies.PositionMapper.a(bodyParts.first());
                final float tileW =
                        EntityFamilies.GridMapper.a(bodyParts.first()).sprite.t() * offset.scale.x;
                // A tail part is moved left by 0.49 of the head sprite's t() times its scale.
                entity.a(TextureOffsetComponent.class).position = new Vector2(offset.position.x - tileW * 0.49f, offset.position.y);
            } else {
                //other
                final TextureOffsetComponent offset = EntityFamilies.PositionMapper.a(list.pop());
                final float tileW =
                        EntityFamilies.GridMapper.a(list.pop()).sprite.t() * offset.scale.x;
                entity.a(TextureOffsetComponent.class).position = new Vector2(offset.position.x - tileW * 0.49f, offset.position.y);
                entity.a(TextureOffsetComponent.class).rotation = offset.rotation;
            }
        }
        entity.a(ScaleComponent.class).scale = new Vector2(scale, scale);
        // enabled is cleared when SnakeConfig.unsetValue is not positive or list holds fewer than
        // five entries at this point.
        if (SnakeConfig.unsetValue <= 0 || list.size() < 5) {
            entity.a(PoolableState.class).enabled = false;
        }
        return entity;
    }

    public static Entity createDefaultBodyPart(final j engine) {
        return createBodyPart(engine, false);
    }

    /**
     * Call before building a new snake so colours start again from part_green.
     */
    public static void resetPartIndex() {
        partIndex = -1;
    }
}
