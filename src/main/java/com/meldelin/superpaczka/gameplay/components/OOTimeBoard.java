/*
 * Singleton holding the timer board's own Spine and Transform, which are not ordinary entity
 * components. The board graphic starts hidden and is scaled to about 0.8 world units tall.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.Component;
import com.artemis.annotations.EntityId;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.SpineScale;

import net.mostlyoriginal.api.Singleton;

import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.SpineActor;

@Singleton
public class OOTimeBoard extends Component {
	public final Spine spine = new Spine();
	public final Transform transform = new Transform();
	/**
	 * -1 until an entity is linked.
	 */
	@EntityId public int entityId = -1;

	public OOTimeBoard() {
		spine.spineGraphic = new SpineActor(
			GameAssets.spines,
			"games/super-paczka-nimm2/spines/ootimeboard.skel",
			SpineScale.getScale()
		);
		spine.disabled = true;
		// scale the board to a fixed height
		float scale = 0.79999995f / spine.spineGraphic.getBoundsHeight();
		// The scale uses the bounds height measured at construction. A 2.0-unit-high graphic gets
		// a root-bone scale of 0.4, giving a height of about 0.8.
		spine.spineGraphic.skeleton.getRootBone().setScale(scale);
	}
}
