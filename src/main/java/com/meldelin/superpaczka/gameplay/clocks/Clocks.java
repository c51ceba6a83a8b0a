/*
 * Registers the clock feature. Loading the class computes the game world size from the screen's
 * pixel size. systems() and beans() return fresh instances of the clock system and its helper
 * beans.
 */
package com.meldelin.superpaczka.gameplay.clocks;

import com.artemis.BaseSystem;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.gameplay.GameWorld;

import unnamed.BeanProvider;

public class Clocks {

	static {
		GameWorld.calculate(
			Gdx.graphics.getWidth(),
			Gdx.graphics.getHeight()
		);
	}

	public static BaseSystem[] systems() {
		return new BaseSystem[] {
			new ClocksSystem()
		};
	}

	/**
	 * The provider builds new helper objects on each call, so each call yields a separate set of
	 * beans.
	 */
	public static BeanProvider beans() {
		return () -> {
			return new Object[] {
				new ClockActivator(),
				new ClockPlacer(),
				new ClockTapProcessor(),
				new ClockFactory(),
				new ClocksInitializer()
			};
		};
	}

}
