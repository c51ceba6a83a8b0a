/*
 * On resize, GameWorld's static scale is recomputed first and the wired Camera is resized after
 * it, because the camera reads GameWorld's sizes.
 */
package com.meldelin.superpaczka.common.systems;

import com.artemis.BaseSystem;
import com.artemis.annotations.Wire;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameWorld;

import my.altenor.artemis.systems.EntityEventListener;

public class GameWorldCalculateSystem extends BaseSystem implements EntityEventListener {
	@Wire private Camera camera;

	@Override
	public void resize(int width,int height) {
		GameWorld.calculate(width, height);
		camera.resize(width,height);
	}

	@Override
	protected void processSystem() {

	}
}
