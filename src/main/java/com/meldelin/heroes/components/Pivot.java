/*
 * Poolable component with one pivot vector that starts at 0,0; reset zeroes the same vector in
 * place.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Pivot implements Component, Pool.Poolable {
	public Vector2 pivot = new Vector2(0, 0);

	@Override
	public void reset() {
		pivot.x = 0;
		pivot.y = 0;
	}
}
