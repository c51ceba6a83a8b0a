/*
 * Keeps each shadow body locked to its base body on every frame. The shadow's position is the
 * base's position plus a fixed offset, and its rotation is the base's angle.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.Aspect;
import com.artemis.annotations.Wire;
import com.artemis.systems.IteratingSystem;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.ShadowBodyComponent;

public class ShadowBodiesSystem extends IteratingSystem {
	
	private @Wire ComponentMappers mappers;

	public ShadowBodiesSystem() {
		super(Aspect.all(ShadowBodyComponent.class));
	}

	@Override
	protected void process(int e) {
		ShadowBodyComponent shadowBodyComponent = mappers.shadowBodyMapper.get(e);
		
		// The transform is set directly rather than simulated, so the shadow body follows the base
		// exactly with no lag.
		shadowBodyComponent.shadowBody.setTransform(
				shadowBodyComponent.baseBody.getPosition().x + shadowBodyComponent.offset.x,
				shadowBodyComponent.baseBody.getPosition().y + shadowBodyComponent.offset.y,
				
				shadowBodyComponent.baseBody.getAngle());
	}
}
