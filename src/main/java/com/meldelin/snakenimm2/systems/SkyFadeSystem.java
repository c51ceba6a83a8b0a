/*
 * For enabled entities, blends the sky gradient from color3/color4 toward color1/color2 over
 * offsetY seconds, using offsetX as the elapsed time. When the time is up, the fade disables
 * itself, resets the clock and marks the colors dirty.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.ColorComponent;
import unnamed.FamilyIteratingSystem;
import unnamed.PoolableState;
import unnamed.SkyGradientComponent;

public class SkyFadeSystem extends FamilyIteratingSystem {
    public SkyFadeSystem() {
        super(Family.all(SkyGradientComponent.class, ColorComponent.class, PoolableState.class).get());
    }

    @Override
    protected void processEntity(Entity entity, float time) {
        PoolableState fade = EntityFamilies.poolableStateMapper.get(entity);
        if (!fade.enabled) return;


        SkyGradientComponent sky = EntityFamilies.skyGradientComponentMapper.get(entity);
        ColorComponent colors = EntityFamilies.colorComponentMapper.get(entity);

        // Color.lerp changes color3 and color4 in place, so the blend builds up frame by frame.
        // With offsetX 0.5 and offsetY 2, t is 0.25.
        sky.component.setGradient(colors.color3.lerp(colors.color1,
                        MathUtils.clamp(fade.offsetX / fade.offsetY, 0, 1)),
                colors.color4.lerp(colors.color2,
                        MathUtils.clamp(fade.offsetX / fade.offsetY, 0, 1)),
                sky.component.isHorizontal());

        // Time is added after drawing, so the first frame uses t of 0.
        fade.offsetX += time;


        if (fade.offsetX >= fade.offsetY) {
            fade.offsetX = 0;
            fade.enabled = false;
            colors.dirty = true;

        }

    }
}
