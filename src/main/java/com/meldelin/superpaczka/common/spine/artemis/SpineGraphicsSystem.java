/*
 * Each frame, moves every entity's Spine skeleton to its Transform's position and rotation. It
 * advances the animation by the world delta only while AreaSystem's isInsideArea accepts the
 * Transform. Entities are taken from a subscription requiring both Spine and Transform.
 */
package com.meldelin.superpaczka.common.spine.artemis;

import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.badlogic.gdx.math.Vector2;
import com.esotericsoftware.spine.Bone;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.engine.abstraction.AreaSystem;

import pl.mk5.gdx.arranger.runtime.Transform;

public class SpineGraphicsSystem extends AreaSystem {
	public SpineGraphicsSystem(){
		super();
	}
	@AspectDescriptor(all={Spine.class,Transform.class})
	private EntitySubscription  spines;

	private ComponentMapper<Spine> mapper;
	private ComponentMapper<Transform> transforms;
	private void process(final int entity) {
		final Spine spine = mapper.get(entity);

		// A disabled skeleton keeps its last position, rotation and pose.
		if (spine.disabled) {
			return;
		}
		Transform transform = transforms.get(entity);

		// Requires spineGraphic to be set; an entity with a null actor fails here.
		Bone parent = spine.spineGraphic.skeleton.getRootBone();

		Vector2 position = transform.position;
		spine.spineGraphic.skeleton.setPosition(position.x, position.y);

		// Rotation is copied to the root bone only when the two values differ.
		if(transform.rotation != parent.getRotation())
			spine.spineGraphic.skeleton.getRootBone().setRotation(transform.rotation);


		if(isInsideArea(transform))
			spine.spineGraphic.update(world.delta);
	}

	@Override
	protected void processSystem() {
		// The backing array can be longer than the entity count, so only the first size() entries
		// are read.
		final int[] ids = spines.getEntities().getData();
		int n = spines.getEntities().size();
		for (int i = 0; n > i; i++) {
			process(ids[i]);
		}
	}
}
