package com.meldelin.wiezanimm2.systems;

import com.artemis.Aspect;
import com.artemis.annotations.Wire;
import com.artemis.systems.IteratingSystem;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.ShadowBodyComponent;

public class ShadowBodiesSystem extends IteratingSystem {
	
	private @Wire ComponentMappers mappers;

	public ShadowBodiesSystem() {
		super(Aspect.a(ShadowBodyComponent.class));
	}

	@Override
	protected void process(int e) {
		ShadowBodyComponent shadowBodyComponent = mappers.shadowBodyMapper.a(e);
		
		// Every frame the shadow body is placed at its base body's position plus a fixed offset,
		// so it follows at a constant displacement.
		shadowBodyComponent.shadowBody.a(
				shadowBodyComponent.baseBody.i().x + shadowBodyComponent.offset.x,
				shadowBodyComponent.baseBody.i().y + shadowBodyComponent.offset.y,
				
				shadowBodyComponent.baseBody.a());
	}
}
