/*
 * Pooled component holding an entity's rectangle; reset zeroes its position and size for reuse.
 */
package com.meldelin.superpaczka.common.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Rectangle;

public class Bounds extends PooledComponent {
	public final Rectangle rect = new Rectangle();

	@Override
	protected void reset() {
		this.rect.set(0, 0, 0, 0);
	}
}
