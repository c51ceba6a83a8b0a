/*
 * Keeps game-over particle effects running: a lazily created singleton loads one effect into a
 * pool, emit and emitBurst place copies of it in a shared active list, and update and draw step
 * and render that list. An entry that completes is reset and plays again, so entries leave the
 * list only in dispose, which frees them all back to the pool. getInstance must run before either
 * emit method.
 */
package com.meldelin.mlekoduszki.effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.ModuleResourceLoader;
import unnamed.Renderable;
import unnamed.Updatable;

public class GameOverEffect implements Updatable, Renderable, Disposable {
    private static GameOverEffect instance;

    private ParticleEffectPool pool;
    private Array<ParticleEffectPool.PooledEffect> activeEffects;

    private GameOverEffect() {
        ParticleEffect particleEffect;

        particleEffect = new ParticleEffect();
        particleEffect.load(ModuleResourceLoader.loadFromModule(ModuleIdent.MLEKODUSZKI,
                "particles/gameover-particles"), MlekoduszkiAssets.particlesAtlas);
        // Up to 10 freed effects are kept for reuse; emits beyond that still get new copies.
        this.pool = new ParticleEffectPool(particleEffect, 1, 10);

        this.activeEffects = new Array<ParticleEffectPool.PooledEffect>();
    }

    public static void emit(float x, float y) {
        ParticleEffectPool.PooledEffect effect;
        effect = instance.pool.obtain();

        effect.setPosition(x, y);
        instance.activeEffects.add(effect);
    }

    /**
     * Same as emit, except each emitter of the placed effect also adds 2 particles at once.
     */
    public static void emitBurst(float x, float y) {
        ParticleEffectPool.PooledEffect effect;
        effect = instance.pool.obtain();

        effect.setPosition(x, y);
        for(ParticleEmitter emitter : effect.getEmitters()) {
            emitter.addParticles(2);
        }

        instance.activeEffects.add(effect);
    }

    public static GameOverEffect getInstance() {
        if (instance == null) {
            instance = new GameOverEffect();
        }

        return instance;
    }

    private static void clearEffects() {
        // Freeing hands each effect back to the pool; clear then empties the list, leaving the
        // instance usable for later emits.
        for (int i = instance.activeEffects.size - 1; i >= 0; --i) {
            ParticleEffectPool.PooledEffect effect = instance.activeEffects.get(i);
            effect.free();
        }
        instance.activeEffects.clear();
    }

    @Override
    public void dispose() {
        clearEffects();
    }

    @Override
    public void update(float dt) {
        for(int i = activeEffects.size - 1; i >= 0; --i) {
            ParticleEffect effect = activeEffects.get(i);

            effect.update(dt);

            // finished effects stay in the list instead of going back to the pool
            if(effect.isComplete()) {
                effect.reset();
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Back-to-front drawing puts the first emitted effect on top.
        for(int i = activeEffects.size - 1; i >= 0; --i) {
            activeEffects.get(i).draw(batch);
        }
    }
}
