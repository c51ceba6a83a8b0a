/*
 * Creates the out-of-time board entity with a Transform and a Spine skeleton. The skeleton is
 * scaled to a height of about 0.8 world units, placed on layer 0, and left disabled until
 * OOTBoardActivator shows it.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.ComponentMapper;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.SpineScale;

import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.SpineActor;
import unnamed.WorldHolder;

class OOTBoardFactory {

	@Wire
	private WorldHolder world;

	private ComponentMapper<Transform> transforms;

	private ComponentMapper<Spine> spines;


	/**
	 * Returns the id of the new entity; the caller keeps it for later show and hide calls.
	 */
	int factory() {
		int id = world.getWorld().create();

		Transform transform = transforms.create(id);
		Spine spine = spines.create(id);

		spine.spineGraphic = new SpineActor(GameAssets.spines, "games/sample-game/spines/ootimeboard.skel", SpineScale.getScale());
		// Disabled until the board is shown, so it does not appear at start.
		spine.disabled = true;

		// Dividing the target height by the current bounds height gives the root scale. Example:
		// bounds height 2 gives 0.4, so the board ends up about 0.8 units tall.
		float scaleFactor = 0.79999995f / spine.spineGraphic.getBoundsHeight();
		spine.spineGraphic.skeleton.getRootBone().setScale(scaleFactor);

		transform.layer = 0;

		return id;
	}

}
