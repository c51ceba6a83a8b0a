/*
 * Poolable component tracking current and highest ints; reset zeroes both of them.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Score implements Component, Pool.Poolable {
	public int current;
	public int highest;

	@Override
	public void reset() {
		current = 0;
		highest = 0;
	}
}
