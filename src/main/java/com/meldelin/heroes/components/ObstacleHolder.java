/*
 * Poolable component holding one Obstacle; reset sets it to null so a pooled instance carries
 * none.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.meldelin.heroes.enums.Obstacle;

public class ObstacleHolder implements Component, Pool.Poolable {
	public Obstacle obstacle;

	@Override
	public void reset() {
		obstacle = null;
	}
}
