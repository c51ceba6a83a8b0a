/*
 * Pooled state for a moving obstacle: movement, speed, the score it costs and a linked entity id.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.PooledComponent;

public class Obstacle extends PooledComponent {
	public boolean moving = true;
	public boolean dirty;
	public int minusScore = 15;
	public float speed = 6.85f;
	public int entity = -1;

	@Override
	protected void reset() {
		// Reset restores the movement flags, speed and entity id.
		this.dirty = false;
		this.moving = true;
		this.entity = -1;
		this.speed = 6.85f;
	}
}
