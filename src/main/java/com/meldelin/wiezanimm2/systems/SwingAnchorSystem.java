/*
 * Asks the swing manager to recompute swing positions whenever the world camera's y has moved or
 * the swing offset is non-zero, so hanging jellies stay anchored to the scrolling view.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.BaseSystem;
import com.artemis.annotations.Wire;
import com.meldelin.wiezanimm2.states.GameplayState;

import unnamed.JellySwingManager;

public class SwingAnchorSystem extends BaseSystem {
	private @Wire JellySwingManager swingManager;
	private @Wire RenderSystem renderSystem;

	private @Wire GameplayState state;
	private float lastCameraPos;

	@Override
	protected void processSystem() {
		// A stored value of 0 is treated as "not yet recorded", so the first frame only captures
		// the camera y.
		if (lastCameraPos == 0) {
			lastCameraPos = renderSystem.camera.position.y;
		}

		// The last position is updated only after a recompute, so camera movement that happens
		// while the manager is inactive is still caught once it becomes active.
		if (swingManager.isActive() &&  (renderSystem.camera.position.y != lastCameraPos || !swingManager.getSwingOffset().isZero()) ) {
			swingManager.updateSwingPositions();
			lastCameraPos = renderSystem.camera.position.y;
		}
	}

}
