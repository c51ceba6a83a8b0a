/*
 * Pooled state for a moving jelly: movement, speed, score and a linked entity id.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.PooledComponent;
import com.artemis.annotations.EntityId;

public class Jelly extends PooledComponent {
	public boolean moving = true;
	public boolean dirty;
	public int score = 0;
	public float speed = 0.95f;
	/**
	 * -1 means no linked entity; reset restores it along with the other defaults.
	 */
	@EntityId public int entity =-1;

	@Override
	protected void reset() {
		dirty = false;
		moving = true;
		entity = -1;
		score = 0;
		speed = 0.95f;
	}
}
