/*
 * Creates snake body-part entities. Each new part takes the next colour in a fixed four-colour
 * cycle, a scale derived from the tile edge, and a start position copied from the head (for the
 * first part) or from the last existing part. A tail part is shifted left by about half of the
 * previous sprite's scaled width. The colour cursor is static and shared across calls until
 * resetPartIndex rewinds it.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.configs.SnakeConfig;

import unnamed.BoundsComponent2;
import unnamed.PoolableState;
import unnamed.PositionResetter;
import unnamed.BodyPartMarker;
import unnamed.SnakeHeadMarker;
import unnamed.Resettable;
import unnamed.ScaleComponent;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;
import unnamed.TrackingComponent;

public class BodyPartFactory {

    /**
     * The colours are used in this order and then repeat from green.
     */
    private static String[] partTextures = new String[]{
            "part_green", "part_yellow", "part_orange", "part_red"
    };
    /**
     * Starting at -1 makes the first call after a reset land on index 0, green.
     */
    private static int partIndex = -1;

    /**
     * The head entity with SnakeHeadMarker and TextureOffsetComponent must already be in
     * engine, since bodyParts.first() is read when no parts exist.
     */
    public static Entity createBodyPart(final PooledEngine engine, boolean tail) {
        final Family headPartsFamily = Family.all(SnakeHeadMarker.class, TextureOffsetComponent.class).get();
        // This holds the head entity; with no parts yet, only its first element is read.
        final ImmutableArray<Entity> bodyParts = engine.getEntitiesFor(headPartsFamily);
        final Family movingPartsFamily = Family.all(BodyPartMarker.class).get();
        // These are the parts already in the engine. The new entity is never added here, so it is
        // not counted in this list.
        final ImmutableArray<Entity> list = engine.getEntitiesFor(movingPartsFamily);
        final Entity entity = engine.createEntity();
        entity.add(engine.createComponent(BodyPartMarker.class));
        entity.add(engine.createComponent(TextureOffsetComponent.class));
        entity.add(engine.createComponent(SpriteParams.class));
        entity.add(engine.createComponent(BoundsComponent2.class));
        entity.add(engine.createComponent(Resettable.class));
        entity.add(engine.createComponent(PoolableState.class));
        entity.add(engine.createComponent(TrackingComponent.class));
        entity.add(engine.createComponent(PositionResetter.class));
        entity.add(engine.createComponent(ScaleComponent.class));
        partIndex++;
        // After red at index 3, the index goes to 4, which is greater than 3, so it wraps to 0 and
        // green comes next.
        if (partIndex > partTextures.length - 1) {
            partIndex = 0;
        }
        entity.getComponent(SpriteParams.class).sprite = SnakeAssets.snakeAtlas.findRegion(partTextures[partIndex]);
        // Every part is scaled from part_yellow.getRegionHeight() to 0.76 of a tile edge, whichever colour is
        // used.
        final float scale = ((ArenaFactory.getTileSize().x) * 0.76f) / SnakeAssets.snakeAtlas.findRegion("part_yellow").getRegionHeight();

        entity.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        entity.getComponent(PoolableState.class).offsetY = SnakeConfig.unsetValue;
        if (!tail) {
            // A non-tail part starts exactly on its predecessor. Rotation is copied only from a
            // previous part, never from the head.
            if (list.size() == 0) {
                //first part
                final TextureOffsetComponent offset = EntityFamilies.textureOffsetComponentMapper.get(bodyParts.first());
                entity.getComponent(TextureOffsetComponent.class).position = new Vector2(offset.position.x, offset.position.y);
            } else {
                //other
                final TextureOffsetComponent offset = EntityFamilies.textureOffsetComponentMapper.get(list.peek());
                entity.getComponent(TextureOffsetComponent.class).position = new Vector2(offset.position.x, offset.position.y);
                entity.getComponent(TextureOffsetComponent.class).rotation = offset.rotation;
            }
        } else {
            if (list.size() == 0) {
                //first part
                final TextureOffsetComponent offset = EntityFamilies.textureOffsetComponentMapper.get(bodyParts.first());
                // The shift is based on the head's own SpriteParams sprite, so the head must carry
                // that component.
                final float tileW =
                        EntityFamilies.spriteParamsMapper.get(bodyParts.first()).sprite.getRegionWidth() * offset.scale.x;
                // A tail part is moved left by 0.49 of the head sprite's getRegionWidth() times its scale.
                entity.getComponent(TextureOffsetComponent.class).position = new Vector2(offset.position.x - tileW * 0.49f, offset.position.y);
            } else {
                //other
                final TextureOffsetComponent offset = EntityFamilies.textureOffsetComponentMapper.get(list.peek());
                final float tileW =
                        EntityFamilies.spriteParamsMapper.get(list.peek()).sprite.getRegionWidth() * offset.scale.x;
                entity.getComponent(TextureOffsetComponent.class).position = new Vector2(offset.position.x - tileW * 0.49f, offset.position.y);
                entity.getComponent(TextureOffsetComponent.class).rotation = offset.rotation;
            }
        }
        entity.getComponent(ScaleComponent.class).scale = new Vector2(scale, scale);
        // With a positive unsetValue, the first five parts (list sizes 0 to 4) start disabled, and
        // the sixth and later parts keep their default state.
        if (SnakeConfig.unsetValue <= 0 || list.size() < 5) {
            entity.getComponent(PoolableState.class).enabled = false;
        }
        // The entity is returned without being added to the engine; whoever adds it changes what
        // the next call sees as list.peek().
        return entity;
    }

    /**
     * This is the non-tail variant, so the new part sits on its predecessor's position.
     */
    public static Entity createDefaultBodyPart(final PooledEngine engine) {
        return createBodyPart(engine, false);
    }

    public static void resetPartIndex() {
        partIndex = -1;
    }
}
