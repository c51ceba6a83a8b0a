/*
 * Moves every cloud along its orbit: each frame the orbit angle advances by the cloud's own speed
 * times the frame delta and is then normalized.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.artemis.annotations.Wire;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.CloudComponent;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;

import unnamed.AngleUtils;

public class CloudsSystem extends IteratingUpdatingSystem {
	public static final float CLOUD_SPEED = .03f;
	@Wire 
	private HappiesWorld mappers;
	public CloudsSystem() {
		super(Aspect.all(CloudComponent.class, OrbitOrientationComponent.class));
	}

	@Override
	protected void process(int entityId) {
		OrbitOrientationComponent orbit = mappers.orbitOrientationMapper.get(entityId);
		CloudComponent cloud = mappers.cloudMapper.get(entityId);
	
		// For example, a speed of 0.03 rad/s and a delta of 0.016 s add 0.00048 rad per frame;
		// normalizing keeps the stored angle from growing without bound.
		orbit.angle = AngleUtils.normalizeRadians(orbit.angle + cloud.speed * world.delta);
	}

}
