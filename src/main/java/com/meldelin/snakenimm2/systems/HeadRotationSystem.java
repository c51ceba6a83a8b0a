/*
 * Each frame turns every entity that has sprite params, movement state and a texture offset to
 * face its movement vector. It writes the angle into the offset's rotation and sets the sprite's
 * vertical flip for headings of 179 degrees or more.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.FamilyIteratingSystem;
import unnamed.MovementState;
import unnamed.SpriteParams;
import unnamed.TextureOffsetComponent;

public class HeadRotationSystem extends FamilyIteratingSystem {

    public HeadRotationSystem() {
        super(Family.all(SpriteParams.class, MovementState.class, TextureOffsetComponent.class).get());
        if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
        }
    }

    @Override
    protected void processEntity(Entity entity, float deltaTime) {
        TextureOffsetComponent pos = EntityFamilies.textureOffsetComponentMapper.get(entity);
        MovementState movementState = EntityFamilies.movementStateMapper.get(entity);
        SpriteParams spriteComponent = EntityFamilies.spriteParamsMapper.get(entity);
        
        Vector2 movement = movementState.position;
        // atan2 gives radians in -pi..pi, converted here to -180..180 degrees; for example,
        // movement (0, 1) gives 90.
        pos.rotation = (float) Math.atan2(movement.y, movement.x) * (180f / (float) Math.PI);
        // Since the angle never exceeds 180, only 179 to 180 degrees set flipY: (-1, 0) gives 180
        // and flips, while (0, -1) gives -90 and clears the flip.
        if(pos.rotation >= 179f && pos.rotation < 270f) {
            if(!spriteComponent.flipY)  spriteComponent.flipY = true;
        } else {
            if(spriteComponent.flipY)  spriteComponent.flipY = false;
        }
    }
}
