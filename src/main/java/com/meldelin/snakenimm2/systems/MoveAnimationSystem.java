package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.ColorComponent;
import unnamed.FamilyIteratingSystem;
import unnamed.PoolableState;
import unnamed.SkyGradientComponent;

public class MoveAnimationSystem extends FamilyIteratingSystem {
    public MoveAnimationSystem() {
        super(Family.all(SkyGradientComponent.class, ColorComponent.class, PoolableState.class).get());
    }

    /**
     * Progress is offsetX / offsetY clamped to 0..1, e.g. 0.25 / 1 blends 25%. libGDX Color.lerp
     * changes color3 and color4 in place, so the blend builds up frame to frame.
     */
    @Override
    protected void processEntity(Entity entity, float time) {
        PoolableState coolDown = EntityFamilies.poolableStateMapper.get(entity);
        if (!coolDown.enabled) return;


        SkyGradientComponent head = EntityFamilies.skyGradientComponentMapper.get(entity);
        ColorComponent move = EntityFamilies.colorComponentMapper.get(entity);

        head.component.setGradient(move.color3.lerp(move.color1,
                        MathUtils.clamp(coolDown.offsetX / coolDown.offsetY, 0, 1)),
                move.color4.lerp(move.color2,
                        MathUtils.clamp(coolDown.offsetX / coolDown.offsetY, 0, 1)),
                head.component.isHorizontal());

        coolDown.offsetX += time;


        // When the animation finishes the timer resets, the entity is disabled until re-enabled,
        // and dirty is flagged for whoever consumes the color.
        if (coolDown.offsetX >= coolDown.offsetY) {
            coolDown.offsetX = 0;
            coolDown.enabled = false;
            move.dirty = true;

        }

    }
}
