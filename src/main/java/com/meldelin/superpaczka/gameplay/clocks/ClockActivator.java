/*
 * Shows and hides clock entities. activate moves the clock's transform outside the camera view,
 * copies that position to the skeleton, loops the "sbay" animation, then marks the clock active
 * and its spine visible. deactivate only clears both flags, so the clock keeps its last position
 * until the next activate.
 */
package com.meldelin.superpaczka.gameplay.clocks;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.components.Clock;
import com.meldelin.superpaczka.gameplay.engine.TransformPlacer;

import pl.mk5.gdx.arranger.runtime.Transform;

class ClockActivator {

	private ComponentMapper<Transform> transforms;
	private ComponentMapper<Spine> spines;
	private ComponentMapper<Clock> clocks;

	@Wire private TransformPlacer transformPlacer;


	void activate(int id) {
		Spine clock = spines.get(id);
		Transform transform = transforms.get(id);

		// The placer receives the graphic's bounds height, which it may use as a margin so the
		// whole clock starts off-screen.
		transformPlacer.placeOutOfFrustum(transform, clock.spineGraphic.getBoundsHeight());
		// The skeleton is positioned separately from the transform, so this copy keeps the drawn
		// clock where the transform was placed.
		clock.spineGraphic.skeleton.setPosition(transform.position.x, transform.position.y);
		clock.spineGraphic.trackHandler.restartAnimation("sbay",true);

		clocks.get(id).active = true;
		spines.get(id).disabled = false;
	}

	void deactivate(int id) {
		clocks.get(id).active = false;
		spines.get(id).disabled = true;
	}
}
