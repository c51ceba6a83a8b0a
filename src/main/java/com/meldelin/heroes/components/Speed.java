/*
 * Poolable component holding an offset vector that starts at 0,0; reset zeroes it in place.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Speed implements Component, Pool.Poolable {
	public Vector2 offset = new Vector2(0, 0);

	@Override
	public void reset() {
		offset.x = 0;
		offset.y = 0;
	}
}
