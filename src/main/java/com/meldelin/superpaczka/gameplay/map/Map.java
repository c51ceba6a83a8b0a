/*
 * Lists this package's pieces for the game's wiring: shared beans, update systems and render
 * systems.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.BaseSystem;
import com.badlogic.gdx.utils.Array;

import unnamed.BeanProvider;

public class Map {

	public static BeanProvider beans() {
		// The supplier returns new instances on every call, so it should be called once per world.
		return () -> {
			return new Object[] {
					new MapArranger(),
					new MapElementRenderer(),
					new LayersComparator(),
					new MapElements(),
					new SpinesInitializer(),
					new OOTBoardFactory(),
					new OOTBoardPlacer(),
					new OOTBoardActivator()
			};
		};
	}

	public static Array<BaseSystem> otherSystems() {
		// HorizonMoveSystem is listed last, so its camera movement follows the other three systems
		// within a pass.
		return Array.with(
				new BaseSystem[] {
					new GameTimerSystem(),
					new ParallaxTexturesPlansSystem(),
					new WeatherSystem(),
					new HorizonMoveSystem()
				}
		);
	}

	public static Array<BaseSystem> renderSystems() {
		return Array.with(
				new BaseSystem[] {
						new MapRenderer()
				}
		);
	}

}
