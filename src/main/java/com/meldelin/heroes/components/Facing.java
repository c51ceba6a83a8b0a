/*
 * Poolable component holding a scale vector that starts at 1,1, a flipped flag and a direction
 * vector. reset restores scale to 1,1 and flipped to false, and leaves direction untouched.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

public class Facing implements Component, Pool.Poolable {
	public Vector2 scale = new Vector2(1, 1);
	public boolean flipped;
	public Vector2 direction;

	@Override
	public void reset() {
		scale.x = 1;
		scale.y = 1;
		flipped = false;
	}
}
