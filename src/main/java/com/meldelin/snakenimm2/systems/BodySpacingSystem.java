/*
 * Keeps the snake's body parts from drifting apart by pulling each one toward the one before it;
 * the first part is pulled toward the first SnakeHeadMarker entity. Parts are handled in family
 * order, and each pull reads the predecessor's already-updated position, so a head move passes
 * down the whole chain within one frame.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.BoundsComponent2;
import unnamed.BodyPartMarker;
import unnamed.SnakeHeadMarker;
import unnamed.TextureOffsetComponent;

public class BodySpacingSystem extends EntitySystem {
	private ImmutableArray<Entity> bodyParts;
	private ImmutableArray<Entity> headEntities;
	
	@Override
	public void addedToEngine(Engine engine) {
		headEntities = engine.getEntitiesFor(Family.one(
				SnakeHeadMarker.class).get());
		bodyParts = engine.getEntitiesFor(Family
				.all(BodyPartMarker.class, TextureOffsetComponent.class,
						BoundsComponent2.class).get());
	}

	@Override
	public void update(float deltaTime) {
		// get the head to calculate the path from
		Entity entity;
		if (headEntities.size() == 0)
			return;
		entity = headEntities.first();
		TextureOffsetComponent position = EntityFamilies.textureOffsetComponentMapper
				.get(entity);
		for(int i = 0; i < bodyParts.size(); i++) {
			Entity bodyPart = bodyParts.get(i);
			Entity previous = null;
			if(i > 0)
				previous = bodyParts.get(i - 1);
			if(previous == null) // the first body part follows the head
				previous = entity;
			pullBodyPart(bodyPart, previous);
		}
	}
	
	private void pullBodyPart(Entity current, Entity previous) {
		TextureOffsetComponent ppost = EntityFamilies.textureOffsetComponentMapper
			.get(current);
		BoundsComponent2 cb = EntityFamilies.boundsComponent2Mapper
				.get(current);
		TextureOffsetComponent pos = EntityFamilies.textureOffsetComponentMapper
				.get(previous);
		BoundsComponent2 b = EntityFamilies.boundsComponent2Mapper
				.get(previous);
		Vector2 diff = new Vector2();
		diff.x = pos.position.x - ppost.position.x;
		diff.y = pos.position.y - ppost.position.y;
		float diffLength = diff.len();
		// A part may trail at most 52% of its own width behind its predecessor. E.g. width 20 and
		// a gap of 15 move it 15 - 10.4 = 4.6 units toward the predecessor, leaving it exactly
		// 10.4 away and turned to face that way.
		float dist = cb.bounds.width * .52f;
		if (diffLength > dist) {
			Vector2 nor = diff.nor();
			nor.scl(diffLength - dist);
			ppost.rotation = (float) Math.atan2(nor.y, nor.x)
					* MathUtils.radiansToDegrees;
			ppost.position.add(nor.x, nor.y);
		}
	}
}
