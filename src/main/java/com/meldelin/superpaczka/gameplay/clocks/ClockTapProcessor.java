/*
 * Detects taps on clocks. preProcess turns a new touch into world coordinates once per frame and
 * stores them in the shared TempVectors.tmpVector3. process then reads that vector for each clock.
 * That order matters: without preProcess, process would test against a stale or unrelated vector.
 */
package com.meldelin.superpaczka.gameplay.clocks;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.TempVectors;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.components.Clock;

import pl.mk5.gdx.arranger.runtime.Transform;

class ClockTapProcessor {

	@Wire
	private Camera camera;

	private ComponentMapper<Transform> transforms;
	private ComponentMapper<Spine> spines;
	private ComponentMapper<Clock> clocks;



	void preProcess() {
		if (Gdx.input.justTouched()) {
			// touch position converted to world coordinates
			TempVectors.tmpVector3.set(Gdx.input.getX(), Gdx.input.getY(), 0);
			camera.main.unproject(TempVectors.tmpVector3);

		}

	}

	/**
	 * Returns true and plays the catch sound only on the frame the touch began. The test uses a
	 * circle centred on the touch whose radius is half the clock's bounds height; for a clock 1.2
	 * units high, a touch within 0.6 units that overlaps the graphic counts.
	 */
	boolean process(int id) {
		if (Gdx.input.justTouched()) {
			Spine spine = spines.get(id);
			TempVectors.tmpCircle.set(
				TempVectors.tmpVector3.x,
				TempVectors.tmpVector3.y,
				spine.spineGraphic.getBoundsHeight() * 0.5f
			);
			if (spine.spineGraphic.overlaps(TempVectors.tmpCircle)) {
				GameAssets.Sounds.catchClock.play();
				return true;
			}
		}
		return false;
	}
}
