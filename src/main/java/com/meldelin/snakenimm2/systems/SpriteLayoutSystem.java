/*
 * Rebuilds bounds rectangles on every update. Entities with a sprite take theirs from the texture
 * offset (position, scale, pivot) and the sprite region size. Anchored entities take theirs from
 * their model's size and position and the anchor. In both passes, max scales the size and min
 * shifts the origin as fractions of that size. Anchored entities are laid out after sprite
 * entities, so an entity in both families ends up with the anchored result.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.AnchorComponent;
import unnamed.BoundsComponent2;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class SpriteLayoutSystem extends EntitySystem {

    /**
     * Entities laid out from their sprite and texture offset, and entities laid out from an anchor
     * model.
     */
    private ImmutableArray<Entity> scaledEntities;
    private ImmutableArray<Entity> alignedEntities;


    /**
     * Size is sprite size × scale × max, rounded through MathUtils.floor. The origin is shifted back
     * by the pivot fraction and forward by the min fraction. With position.x 100, width 40,
     * pivot.x 0.5 and min.x 0, bounds.x is 80.
     */
    private void scaleEntity(Entity entity) {
        TextureOffsetComponent posCom = EntityFamilies.textureOffsetComponentMapper.get(entity);
        BoundsComponent2 botCom = EntityFamilies.boundsComponent2Mapper.get(entity);
        SpriteParams spriteBotCom = EntityFamilies.spriteParamsMapper.get(entity);
        // Floor drops the fraction: region width 33, scale 1.5 and max 1 give 49.5, which becomes
        // 49.
        int width = MathUtils.floor(spriteBotCom.sprite.getRegionWidth() * posCom.scale.x * botCom.max.x);
        int height = MathUtils.floor(spriteBotCom.sprite.getRegionHeight() * posCom.scale.y * botCom.max.y);
        Rectangle bounds = botCom.bounds;

        // Each field is written only when its value changes.
        if (bounds.width != width) bounds.width = width;
        if (bounds.height != height) bounds.height = height;
        if (bounds.x != posCom.position.x - width * posCom.pivot.x + width * botCom.min.x)
        bounds.x = posCom.position.x - width * posCom.pivot.x + width * botCom.min.x;

        if (bounds.y != posCom.position.y - height * posCom.pivot.y + height * botCom.min.y)
        bounds.y = posCom.position.y - height * posCom.pivot.y + height * botCom.min.y;

    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        scaledEntities = engine.getEntitiesFor(Family.all(SpriteParams.class, TextureOffsetComponent.class, BoundsComponent2.class).get());
        alignedEntities = engine.getEntitiesFor(Family.all(AnchorComponent.class, BoundsComponent2.class).get());
    }

    @Override
    public void update(float deltaTime) {
        // Both passes walk from the last entity to the first.
        for (int i = this.scaledEntities.size() - 1; i >= 0; --i) {
            this.scaleEntity(this.scaledEntities.get(i));
        }
        for (int i = this.alignedEntities.size() - 1; i >= 0; --i) {
            this.alignEntity(this.alignedEntities.get(i));
        }
    }

    /**
     * Size comes from the model's getWidth()/getHeight() times max. The x and y steps read bounds.width and
     * bounds.height back, so the size must be written before the position.
     */
    private void alignEntity(Entity entity) {
        AnchorComponent alignCom = EntityFamilies.anchorComponentMapper.get(entity);
        BoundsComponent2 boundCom = EntityFamilies.boundsComponent2Mapper.get(entity);
        // Unlike the sprite pass, nothing is floored here, so anchored sizes may be fractional.
        if (boundCom.bounds.width != alignCom.model.getWidth() * boundCom.max.x)
            boundCom.bounds.width = alignCom.model.getWidth() * boundCom.max.x;

        if (boundCom.bounds.height != alignCom.model.getHeight() * boundCom.max.y)
            boundCom.bounds.height = alignCom.model.getHeight() * boundCom.max.y;

        // Example: model x 200, width 50, anchor.x 1 and min.x 0 give bounds.x 150.
        if (boundCom.bounds.x != alignCom.model.getX() - boundCom.bounds.width * alignCom.anchor.x + boundCom.bounds.width * boundCom.min.x)
            boundCom.bounds.x = alignCom.model.getX() - boundCom.bounds.width * alignCom.anchor.x + boundCom.bounds.width * boundCom.min.x;

        if (boundCom.bounds.y != alignCom.model.getY() - boundCom.bounds.height * alignCom.anchor.y + boundCom.bounds.height * boundCom.min.y)
            boundCom.bounds.y = alignCom.model.getY() - boundCom.bounds.height * alignCom.anchor.y + boundCom.bounds.height * boundCom.min.y;
    }
}
