/*
 * Poolable component holding an ALIVE or DEAD state that starts as ALIVE. reset returns it to
 * ALIVE, so a pooled instance never keeps DEAD.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class LifeStateComponent implements Component, Pool.Poolable {
	public LifeState state = LifeState.ALIVE;

	public static enum LifeState {
		ALIVE, DEAD
	}

	@Override
	public void reset() {
		state = LifeState.ALIVE;
	}
}
