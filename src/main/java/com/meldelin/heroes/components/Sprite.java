/*
 * Poolable component holding a Rectangle area and a tint Color. reset zeroes all four rectangle
 * fields in place and points tint back at the shared Color.BLACK instance rather than at a copy.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Pool;

public class Sprite implements Component, Pool.Poolable {
	public Rectangle area = new Rectangle();
	public Color tint = Color.BLACK;

	@Override
	public void reset() {
		area.x = 0;
		area.y = 0;
		area.width = 0;
		area.height = 0;
		tint = Color.BLACK;
	}
}
