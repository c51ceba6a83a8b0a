/*
 * Plays pooled star particle effects. addEffect takes an effect from a pool built on
 * ParticleFactory's stars template and places it at a point. update then draws every live effect
 * inside one begin/end of the shared batch and returns finished effects to the pool. The system
 * turns its own processing off when added, so the engine skips update until setProcessing(true) is
 * called.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.snakenimm2.factories.ParticleFactory;

public class ParticleEffectSystem extends EntitySystem implements Disposable {

    private Array<ParticleEffectPool.PooledEffect> effects = new Array<ParticleEffectPool.PooledEffect>();

    private com.badlogic.gdx.graphics.g2d.Batch batch;

    private ParticleEffectPool pool;

    public ParticleEffectSystem(com.badlogic.gdx.graphics.g2d.Batch spriteBatch) {
        this.batch = spriteBatch;
        // ParticleEffectPool(template, 1, 4): obtain copies the template when no freed effect is
        // stored, and at most 4 freed effects are kept for reuse.
        this.pool = new ParticleEffectPool(ParticleFactory.createStarsParticles(), 1, 4);
    }

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
        setProcessing(false);
    }

    @Override
    public void dispose() {
        for(int i = 0; i < effects.size; i++) {
            effects.get(i).dispose();
        }
        effects.clear();
    }


    @Override
    public void update(float deltaTime) {
        if(effects.size == 0) return;
        batch.begin();
        renderEffects(deltaTime);
        batch.end();
    }

    /**
     * Draws without calling begin, so a direct caller must already have begun the batch, as update
     * does.
     */
    public void renderEffects(float deltaTime) {
        int amount = effects.size;
        if(amount == 0) return;
        // Runs from the end so removeIndex(i) only shifts entries already drawn this frame.
        for(int i = amount - 1; i >= 0; i--) {
            ParticleEffectPool.PooledEffect effect = effects.get(i);
            effect.draw(batch, deltaTime);
            if(effect.isComplete()) {
                effect.free();
                effects.removeIndex(i);
            }
        }
    }

    public void addEffect(Vector2 location) {
        ParticleEffectPool.PooledEffect pooledEffect = pool.obtain();
        pooledEffect.setPosition(location.x, location.y);
        effects.add(pooledEffect);
    }
}
