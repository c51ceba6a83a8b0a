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
	/**
	 * Disabled spines are skipped entirely; otherwise spineGraphic must be non-null.
	 */
	private void process(final int entity) {
		final Spine spine = mapper.a(entity);

		if (spine.disabled) {
			return;
		}
		Transform transform = transforms.a(entity);

		Bone parent = spine.spineGraphic.skeleton.e();

		Vector2 position = transform.position;
		spine.spineGraphic.skeleton.a(position.x, position.y);

		if(transform.rotation != parent.f())
			spine.spineGraphic.skeleton.e().a(transform.rotation);


		// Position and rotation are synced for every enabled spine, but the animation only
		// advances when isInsideArea accepts the transform.
		if(isInsideArea(transform))
			spine.spineGraphic.update(world.h);
	}

	@Override
	protected void processSystem() {
		final int[] ids = spines.d().a();
		int n = spines.d().c();
		for (int i = 0; n > i; i++) {
			process(ids[i]);
		}
	}
}
