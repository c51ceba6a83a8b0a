/*
 * Shows point-collection particle effects in three sizes: a lazily created singleton loads one
 * template per size into its own pool, the static emit picks the pool from the amount, places the
 * obtained copy and adds it to one shared active list, and update and draw step and render that
 * list. Every entry is a pooled effect, so freeing it returns it to the pool it came from without
 * tracking its size. getInstance must run before emit.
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

public class PointCollectEffect implements Updatable, Renderable, Disposable {
    public static enum PointsAmount {
        ONE,
        TEN,
        HOUNDERD
    };

    private static PointCollectEffect instance;

    private ParticleEffectPool onePointPool;
    private ParticleEffectPool tenPointPool;
    private ParticleEffectPool hundredPointPool;
    private Array<ParticleEffectPool.PooledEffect> activeEffects;

    private PointCollectEffect() {
        ParticleEffect particleEffect;

        //1 points effect
        particleEffect = new ParticleEffect();
        particleEffect.load(ModuleResourceLoader.loadFromModule(ModuleIdent.MLEKODUSZKI,
                "particles/point1"), MlekoduszkiAssets.particlesAtlas);
        // Each pool starts with room for 1 effect; this one keeps up to 10 freed effects for
        // reuse, the other two up to 3, and obtaining from an empty pool makes a new copy.
        this.onePointPool = new ParticleEffectPool(particleEffect, 1, 10);

        //10 points effect
        particleEffect = new ParticleEffect();
        particleEffect.load(ModuleResourceLoader.loadFromModule(ModuleIdent.MLEKODUSZKI,
                "particles/point10"), MlekoduszkiAssets.particlesAtlas);
        this.tenPointPool = new ParticleEffectPool(particleEffect, 1, 3);

        //100 points effect
        particleEffect = new ParticleEffect();
        particleEffect.load(ModuleResourceLoader.loadFromModule(ModuleIdent.MLEKODUSZKI,
                "particles/point100"), MlekoduszkiAssets.particlesAtlas);
        this.hundredPointPool = new ParticleEffectPool(particleEffect, 1, 3);

        this.activeEffects = new Array<ParticleEffectPool.PooledEffect>();
    }

    public static void emit(PointsAmount amount, float x, float y) {
        ParticleEffectPool.PooledEffect effect = null;

        // A null amount makes the switch throw NullPointerException before any pool is touched.
        switch (amount) {
            case ONE:
                effect = instance.onePointPool.obtain();
                break;
            case TEN:
                effect = instance.tenPointPool.obtain();
                break;
            case HOUNDERD:
                effect = instance.hundredPointPool.obtain();
                break;
        }

        effect.setPosition(x, y);
        instance.activeEffects.add(effect);
    }

    public static PointCollectEffect getInstance() {
        if (instance == null) {
            instance = new PointCollectEffect();
        }

        return instance;
    }

    private static void clearEffects() {
        // Each entry is freed to its own pool before the list is emptied, so dispose leaves the
        // pools stocked for later emits.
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
        // Iterating from the end keeps removeIndex from skipping the entry after a removed one.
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
        for(int i = activeEffects.size - 1; i >= 0; --i) {
            activeEffects.get(i).draw(batch);
        }
    }
}
