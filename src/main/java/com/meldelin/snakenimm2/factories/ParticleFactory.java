/*
 * Each call builds a new ParticleEffect, loading the effect file from the snake module with its
 * images from SnakeAssets.particlesAtlas.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.snakenimm2.SnakeAssets;

import unnamed.ModuleResourceLoader;

public class ParticleFactory {

    public static ParticleEffect createGameOverParticles() {
        final ParticleEffect particles = new ParticleEffect();
        // A new instance is returned on every call, so callers do not share effect state.
        particles.load(ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "particles/gameover_particles.data"), SnakeAssets.particlesAtlas);
        return particles;
    }

    public static ParticleEffect createStarsParticles() {
        final ParticleEffect particles = new ParticleEffect();
        particles.load(ModuleResourceLoader.loadFromModule(ModuleIdent.SNAKE, "particles/stars_particles.data"), SnakeAssets.particlesAtlas);
        return particles;
    }

}
