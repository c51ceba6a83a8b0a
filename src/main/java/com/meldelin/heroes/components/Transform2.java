/*
 * Poolable component holding a float scale and a velocity vector. reset sets scale back to 1, not
 * 0, and zeroes velocity.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Transform2 implements Component, Pool.Poolable {
	public float scale = 1;
	public Vector2 velocity = new Vector2();

	@Override
	public void reset() {
		scale = 1;
		velocity.setZero();
	}
}
