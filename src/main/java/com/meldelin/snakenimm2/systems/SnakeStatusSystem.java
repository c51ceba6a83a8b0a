/*
 * Advances, every frame, the model held by the AnchorComponent of each entity that has one,
 * passing along the frame's delta time.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.meldelin.snakenimm2.EntityFamilies;

import unnamed.AnchorComponent;
import unnamed.FamilyIteratingSystem;

public class SnakeStatusSystem extends FamilyIteratingSystem {

	public SnakeStatusSystem() {
		super(Family.all(AnchorComponent.class)
				.get());
	}

	@Override
	protected void processEntity(Entity entity, float deltaTime) {
		AnchorComponent anchor = EntityFamilies.anchorComponentMapper.get(entity);
		anchor.model.update(deltaTime);
	}
}
