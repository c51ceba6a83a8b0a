/*
 * Plays a coin particle effect where asked: a lazily created singleton loads one effect template
 * into a pool, the static emit obtains a copy, places it and appends it to a shared active list,
 * and update and draw step and render that list each frame. getInstance must run before emit,
 * because emit reads the static instance directly. Finished effects leave the list in update, and
 * dispose frees any still running.
 */
package com.meldelin.mlekoduszki.effects;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Disposable;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.ModuleResourceLoader;
import unnamed.Renderable;
import unnamed.Updatable;

public class CoinEffect implements Updatable, Renderable, Disposable {
    private static CoinEffect instance;

    private ParticleEffectPool pool;
    private Array<ParticleEffectPool.PooledEffect> activeEffects;

    private CoinEffect() {
        ParticleEffect particleEffect;

        particleEffect = new ParticleEffect();
        particleEffect.load(ModuleResourceLoader.loadFromModule(ModuleIdent.MLEKODUSZKI,
                "particles/game-coin360-large"), MlekoduszkiAssets.particlesAtlas);
        // The pool starts with room for 1 effect and keeps at most 10 freed ones for reuse;
        // obtaining while none are free creates a new copy of the template.
        this.pool = new ParticleEffectPool(particleEffect, 1, 10);

        this.activeEffects = new Array<ParticleEffectPool.PooledEffect>();
    }

    public static void emit(float x, float y) {
        ParticleEffectPool.PooledEffect effect;
        effect = instance.pool.obtain();

        effect.setPosition(x, y);
        instance.activeEffects.add(effect);
    }

    public static CoinEffect getInstance() {
        if (instance == null) {
            instance = new CoinEffect();
        }

        return instance;
    }

    private static void clearEffects() {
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
        // Walking from the end lets removeIndex drop a finished entry without shifting any entry
        // still to be visited.
        for(int i = activeEffects.size - 1; i >= 0; --i) {
            ParticleEffectPool.PooledEffect effect = activeEffects.get(i);

            effect.update(dt);

            // finished effects go back to their pool
            if(effect.isComplete()) {
                effect.free();
                activeEffects.removeIndex(i);
            }
        }
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Drawing back to front puts the oldest emitted effect on top.
        for(int i = activeEffects.size - 1; i >= 0; --i) {
            activeEffects.get(i).draw(batch);
        }
    }
}
