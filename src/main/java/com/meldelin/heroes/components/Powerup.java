/*
 * Poolable component holding one Bonus, which reset clears to null.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.meldelin.heroes.enums.Bonus;

public class Powerup implements Component, Pool.Poolable {
	public Bonus powerup;

	@Override
	public void reset() {
		powerup = null;
	}

	@Override
	public String toString() { return ""+powerup; }
}
