package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

/**
 * Starts unbounded, with max at Integer.MAX_VALUE and min at its negative. reset restores that same
 * state.
 */
public class Bounds2 implements Component, Pool.Poolable {
	public Vector2 max = new Vector2(Integer.MAX_VALUE, Integer.MAX_VALUE);
	public Vector2 min = new Vector2(-Integer.MAX_VALUE, -Integer.MAX_VALUE);

	@Override
	public void reset() {
		min.x = -Integer.MAX_VALUE;
		min.y = -Integer.MAX_VALUE;
		max.x = Integer.MAX_VALUE;
		max.y = Integer.MAX_VALUE;
	}
}
