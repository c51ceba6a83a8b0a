/*
 * Pooled parallax settings: a base position, a parallax factor, a direction (default -1) and an
 * infinite flag. reset restores all four.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class ParallaxPlan extends PooledComponent {

	public final Vector2 basePosition = new Vector2();
	public float parallax = 0;
	public int direction = -1;
	public boolean infinite;

	@Override
	protected void reset() {
		this.basePosition.setZero();
		this.parallax = 0;
		this.direction = -1;
		this.infinite = false;
	}
}
