/*
 * Frees the spine of each tower jelly once it has scrolled completely below the camera's view, and
 * then marks it disabled so later frames skip it.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.Aspect;
import com.artemis.annotations.Wire;
import com.artemis.systems.IteratingSystem;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.TowerJellyComponent;

import my.altenor.artemis.components.SpineComponent;

import unnamed.ModelLoader2;

public class TowerJelliesSystem extends IteratingSystem {
	private @Wire ComponentMappers mappers;
	private @Wire RenderSystem renderSystem;

	public TowerJelliesSystem() {
		super(Aspect.all(TowerJellyComponent.class, SpineComponent.class));
	}

	@Override
	protected void process(int e) {
		SpineComponent spine = mappers.spines.get(e);
		if (spine.disabled) {
			return;
		}

		float transformY = mappers.transforms.get(e).position.y;
		float transformTop = transformY + spine.spine.getHeight();

		// release the spine once it is below the visible area
		if (transformTop - renderSystem.camera.position.y + renderSystem.camera.viewportHeight * 0.5f < 0) {
			// The spine is returned to the loader and the reference cleared, so the disabled check
			// above prevents it from being freed twice.
			ModelLoader2.free(spine.spine);
			spine.spine = null;
			spine.disabled = true;
		}
	}
}
