/*
 * Poolable component holding a position vector that starts at the origin; reset zeroes it without
 * reallocating it.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Position implements Component, Pool.Poolable {
	public Vector2 position = new Vector2();

	@Override
	public void reset() {
		position.x = 0;
		position.y = 0;
	}
}
