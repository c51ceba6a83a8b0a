/*
 * Marks a pooled clock entity and whether it is currently active or hidden.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.PooledComponent;

public class Clock extends PooledComponent {

	public boolean active;

	@Override
	protected void reset() {
		active = false;
	}

}
