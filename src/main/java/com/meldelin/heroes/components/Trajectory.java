package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * All three vectors are allocated once and zeroed in place by reset.
 */
public class Trajectory implements Component, Pool.Poolable {
	public Vector2 current = new Vector2();
	public Vector2 target = new Vector2();
	public Vector2 waypoint = new Vector2();

	@Override
	public void reset() {
		waypoint.x = 0;
		waypoint.y = 0;
		current.x = 0;
		current.y = 0;
		target.x = 0;
		target.y = 0;
	}
}
