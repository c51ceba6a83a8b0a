/*
 * Makes every NightStarMarker entity blink by cycling between a fade phase and a random wait. In
 * the fade phase, alpha follows the fade progress up or down by multiplier; at either end the
 * multiplier flips and the wait phase starts. The wait phase counts time in the offset component
 * until a randomly picked length passes, then re-enables the fade. Processing is turned off when
 * added, so stars stay still until setProcessing(true) is called.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.NightStarMarker;
import unnamed.PoolableOffset;
import unnamed.PoolableState;
import unnamed.SpriteParams;

public class PulseSystem extends EntitySystem {

    private ImmutableArray<Entity> pulsingEntities;

    private void updateBlink(float deltaTime) {

        // The family requires only the marker, so each star must also carry PoolableState,
        // SpriteParams and PoolableOffset for these lookups to return components.
        for(Entity pulsingEntity : pulsingEntities) {
            PoolableState blink = EntityFamilies.poolableStateMapper.get(pulsingEntity);
            SpriteParams spriteComponent = EntityFamilies.spriteParamsMapper.get(pulsingEntity);
            PoolableOffset remove = EntityFamilies.poolableOffsetMapper.get(pulsingEntity);

            if(blink.enabled) {
                    // offsetX is fade progress and offsetY is fade length. For example, 0.5 of 1
                    // gives a clamped 0.5, which is passed through Interpolation.smooth.
                    spriteComponent.alpha = Interpolation.smooth.apply(0f, 1f, MathUtils.clamp(blink.offsetX / blink.offsetY, 0, 1));
                    blink.offsetX += blink.multiplier * deltaTime;
                    // Example: with fade length 1 and multiplier 1, once offsetX reaches 1.02 the
                    // multiplier becomes -1. The star then holds its last alpha through the wait
                    // and afterwards fades back toward 0.
                    if((blink.multiplier == 1 && blink.offsetX >= blink.offsetY) || (blink.multiplier == -1 && blink.offsetX <= 0f)) {
                        blink.multiplier *= -1;
                        blink.enabled = false;
                        remove.offsetY = 0f;
                        remove.offsetX = 0f;
                    }
            } else {
                // A zero offsetX means no wait length has been picked yet. After fading in
                // (multiplier now -1) the wait is 0.1 to 1 seconds; after fading out it is 0.1 to
                // 0.6.
                if(remove.offsetX == 0f) {
                    if(blink.multiplier == -1)
                        remove.offsetX = MathUtils.random(0.1f, 1f);
                    else remove.offsetX = MathUtils.random(0.1f, 0.6f);
                }
                remove.offsetY += deltaTime;
                // Zeroing both wait fields makes the next wait pick a fresh random length.
                if(remove.offsetY >= remove.offsetX) {
                    blink.enabled = true;
                    remove.offsetX = 0;
                    remove.offsetY = 0;
                }
            }
        }
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        // getEntitiesFor returns a live view, so stars added later are pulsed without querying
        // again.
        pulsingEntities = engine.getEntitiesFor(Family.all(NightStarMarker.class).get());
        setProcessing(false);
    }

    @Override
    public void update(float deltaTime) {
        updateBlink(deltaTime);
    }
}
