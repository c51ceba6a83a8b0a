/*
 * Holds an injected game camera and exposes a placeClock hook that takes a clock's Transform.
 */
package com.meldelin.superpaczka.gameplay.clocks;

import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.gameplay.Camera;

import pl.mk5.gdx.arranger.runtime.Transform;

class ClockPlacer {

	@Wire
	private Camera camera;

	void placeClock(Transform transform) {

	}
}
