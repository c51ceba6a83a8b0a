/*
 * Poolable component grouping three vectors: current, acceleration and maxSpeed. All three are
 * created once with the object, and reset zeroes each of them in place rather than replacing it.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Trajectory implements Component, Pool.Poolable {
	public Vector2 current = new Vector2();
	public Vector2 acceleration = new Vector2();
	public Vector2 maxSpeed = new Vector2();

	@Override
	public void reset() {
		maxSpeed.x = 0;
		maxSpeed.y = 0;
		current.x = 0;
		current.y = 0;
		acceleration.x = 0;
		acceleration.y = 0;
	}
}
