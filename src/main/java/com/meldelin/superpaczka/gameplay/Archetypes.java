/*
 * Builds, once, two archetypes for the world held by the wired WorldHolder. The horizon texture
 * archetype has Texture, Transform, Horizon and ParallaxPlan; the sky gradient has Gradient and
 * Horizon. init must run after wiring so that world is set. Both fields stay null until then.
 */
package com.meldelin.superpaczka.gameplay;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.gameplay.components.Gradient;
import com.meldelin.superpaczka.gameplay.components.Horizon;
import com.meldelin.superpaczka.gameplay.components.ParallaxPlan;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;
import unnamed.WorldHolder;

public class Archetypes implements Initializable {
	public Archetype horizonTexture;
	public Archetype skyGradient;

	@Wire private WorldHolder world;

	@Override
	public void init() {
		ArchetypeBuilder horizonBuilder = new ArchetypeBuilder();
		horizonBuilder.add(Texture.class);
		horizonBuilder.add(Transform.class);
		horizonBuilder.add(Horizon.class);
		horizonBuilder.add(ParallaxPlan.class);

		horizonTexture = horizonBuilder.build(world.getWorld());

		ArchetypeBuilder gradientBuiler = new ArchetypeBuilder();
		gradientBuiler.add(Gradient.class);
		gradientBuiler.add(Horizon.class);

		skyGradient = gradientBuiler.build(world.getWorld());
	}
}
