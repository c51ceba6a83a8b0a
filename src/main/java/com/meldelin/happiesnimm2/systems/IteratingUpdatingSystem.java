/*
 * A base entity system that, each frame, calls process for every entity in its subscription, in
 * the subscription's order. Subclasses implement process, or override processSystem to add work
 * before or after the loop.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.artemis.BaseEntitySystem;
import com.artemis.utils.IntBag;

public abstract class IteratingUpdatingSystem extends BaseEntitySystem {
	public IteratingUpdatingSystem(Aspect.Builder builder) {
		super(builder);
	}

	@Override
	protected void processSystem() {
		final IntBag actives = subscription.getEntities();
		final int[] ids = actives.getData();
		
		// The size is read once and ids come straight from the bag's backing array, so the loop
		// visits exactly the entities present when it starts.
		for (int i = 0, s = actives.size(); s > i; i++) {
			process(ids[i]);
		}
	}

	protected abstract void process(int entityId);
}
