/*
 * Builds clock entities from one archetype of Spine, Transform, Clock and Renderable components.
 * init must run first, because factory uses the archetype it builds. Each new clock gets a random
 * layer, a Spine renderer at 0.6 of the global spine scale, and a random horizontal flip. It
 * starts disabled, so it stays hidden until something activates it.
 */
package com.meldelin.superpaczka.gameplay.clocks;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.SpineScale;
import com.meldelin.superpaczka.gameplay.components.Clock;

import pl.mk5.gdx.arranger.runtime.RenderType;
import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Initializable;
import unnamed.SpineActor;
import unnamed.WorldHolder;

class ClockFactory implements Initializable {

	@Wire
	private WorldHolder world;

	private Archetype clockArchetype;
	private ComponentMapper<Transform> transforms;
	private ComponentMapper<Renderable> renderables;
	private ComponentMapper<Spine> spines;

	@Override
	public void init() {
		ArchetypeBuilder archetypeBuilder = new ArchetypeBuilder();
		archetypeBuilder.add(Spine.class);
		archetypeBuilder.add(Transform.class);
		archetypeBuilder.add(Clock.class);
		archetypeBuilder.add(Renderable.class);
		// The archetype is built once, against the world held by the injected WorldHolder.
		clockArchetype = archetypeBuilder.build(world.getWorld());
	}

	int factory() {
		int clockId = world.getWorld().create(clockArchetype);
		// MathUtils.random(int, int) includes both ends, so the layer is one of -1, 0, 1, 2 or 3.
		transforms.get(clockId).layer = MathUtils.random(-1, 3);

		renderables.get(clockId).renderType = RenderType.SPINE;
		SpineActor spineGraphic = new SpineActor(
			GameAssets.spines,
			"games/super-paczka-nimm2/spines/clock.skel",
			SpineScale.getScale() * 0.6f
		);
		spines.get(clockId).spineGraphic = spineGraphic;
		// The new clock's spine starts disabled, so the clock is not drawn until it is activated.
		spines.get(clockId).disabled = true;

		spineGraphic.skeleton.setFlipX(MathUtils.randomBoolean());
		return clockId;
	}
}
