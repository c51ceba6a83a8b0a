/*
 * Poolable component wrapping a Point2. reset zeroes that point's x and y in place rather than
 * replacing the object.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

import unnamed.Point2;

public class Circle2 implements Component, Pool.Poolable {
	public Point2 circle;

	@Override
	public void reset() {
		circle.x = 0;
		circle.y = 0;
	}
}
