/*
 * Poolable component holding one 2D acceleration vector; reset zeroes that same Vector2 in place
 * for pooled reuse.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Acceleration implements Component, Pool.Poolable {
	public Vector2 acceleration = new Vector2();

	@Override
	public void reset() {
		acceleration.x = 0;
		acceleration.y = 0;
	}
}
