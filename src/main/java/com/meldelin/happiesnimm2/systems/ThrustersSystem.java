/*
 * Advances each entity's thruster by the frame delta for entities with a ThrusterComponent,
 * skipping components whose thruster is null.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.artemis.annotations.Wire;
import com.artemis.systems.IteratingSystem;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.ThrusterComponent;

import unnamed.SteeringBody;

public class ThrustersSystem extends IteratingSystem {
	    @Wire
	    private HappiesWorld mappers;

		public ThrustersSystem() {
			super(Aspect.all(ThrusterComponent.class));
		}
	
		@Override
		protected void process(int e) {
			SteeringBody thruster = mappers.thrusterMapper.get(e).thruster;
			if (thruster != null) {
				thruster.update(world.getDelta());
			}
		}
	
}
