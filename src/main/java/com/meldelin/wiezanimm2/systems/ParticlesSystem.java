/*
 * Adds the game-over particle burst on top of the shared particle system base. The effect template
 * is loaded once in the constructor, and each burst takes a copy from a pool.
 */
package com.meldelin.wiezanimm2.systems;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.wiezanimm2.GameAssets;

import my.altenor.artemis.systems.AbstractParticlesSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class ParticlesSystem extends AbstractParticlesSystem {

    private ParticleEffectPool gameoverParticles;

    public ParticlesSystem(Batch atlas) {
        super(atlas);

        ParticleEffect sps = new ParticleEffect();
        sps.load(ModuleIdent.WIEZA.fileHandleResolver().resolve("particles/gameover.data"), GameAssets.particlesAtlas);

        // The pool starts with one instance and keeps at most 4 freed effects.
        gameoverParticles = new ParticleEffectPool(sps, 1, 4);
    }

    public void addGameOverEffect() {
        // The burst spawns at the horizontal centre of the virtual area, at y = virtual.y.
        // Enabling afterwards makes sure the base system processes it.
        addEffect(gameoverParticles.obtain(), new Vector2(OrthographicRenderingSystem.virtual.x*0.5f, OrthographicRenderingSystem.virtual.y));
        if (!isEnabled()) {
            setEnabled(true);
        }
    }
}
