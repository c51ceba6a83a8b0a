/*
 * While enabled, makes each PlayerComponent entity's texture blink for about one second, then
 * restores full alpha and switches itself off. state bounces between 0 and FLASH_DURATION in the
 * direction held by sign. smoother maps state / FLASH_DURATION onto alpha.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.annotations.Wire;
import com.artemis.Aspect;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.PlayerComponent;

import my.altenor.artemis.components.TextureComponent;

import unnamed.GameplaySystem;

public class PlayerFlashingSystem extends IteratingUpdatingSystem implements GameplaySystem {

    private static final float FLASH_DURATION = 0.2f;

    private boolean flashingEnabled;

    private float state;

    @Wire
    private HappiesWorld mappers;

    private int sign = -1;

    private float flashingState;

    @Override
    protected void process(int entityId) {
        TextureComponent textureComponent = mappers.textures
            .get(entityId);

        // Alpha is taken before state advances, so the first frame after enabling shows alpha 0.
        textureComponent.alpha =
            com.badlogic.gdx.math.Interpolation.smoother.apply(0, 1, state / FLASH_DURATION);

        // sign starts at -1, so the first step clamps at 0 and flips it to +1. A full fade up and
        // back takes 0.4 seconds.
        state = MathUtils.clamp(state + sign * world.delta,
            0,
            FLASH_DURATION
        );
        if (state <= 0 || state >= FLASH_DURATION) {
            sign = -sign;
        }

        // Accumulates elapsed time; once it reaches 1 the blink ends.
        flashingState += world.delta;

        if (flashingState >= 1) {
            textureComponent.alpha = 1;
            setFlashingEnabled(false);
        }
    }

    @Override
    protected void processSystem() {
        if(flashingEnabled == false) {
            return;
        }

        super.processSystem();
    }

    public boolean isFlashingEnabled() {
        return flashingEnabled;
    }

    /**
     * Resets everything whatever the value passed, so enabling again mid-blink restarts it from
     * alpha 0.
     */
    public void setFlashingEnabled(boolean flashingEnabled) {
        this.flashingEnabled = flashingEnabled;
        sign = -1;
        state = 0;
        flashingState = 0;
    }

    public PlayerFlashingSystem() {
        super(Aspect.all(PlayerComponent.class));
    }
}
