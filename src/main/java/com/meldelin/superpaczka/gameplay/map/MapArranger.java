/*
 * Builds the map at startup. It loads two arranger files into the entity world, sizes the camera
 * to the screen, and then assigns parallax and weather components to the loaded entities.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.meldelin.superpaczka.gameplay.Archetypes;
import com.meldelin.superpaczka.gameplay.Camera;

import pl.mk5.gdx.arranger.runtime.Arranger;

import unnamed.Initializable;
import unnamed.SpineStampResolver;
import unnamed.WorldHolder;

class MapArranger implements Initializable {

	@Wire
	private Archetypes archetypes;

	@Wire
	private WorldHolder world;

	@Wire
	private Camera camera;

	@Wire
	private SpineStampResolver spineArrangerResolver;

	/**
	 * Paths are local files, so they resolve against the working directory.
	 */
	private final FileHandle mapArrangerFile = Gdx.files.local("games/sample-game/data/map.json");

	private final FileHandle staticCameraArrangerFile = Gdx.files.local("games/sample-game/data/static-camera.json");


	@Override
	public void init() {
		// The resolver is registered before any file is loaded, so "windmill" entries in the map
		// are built through it.
		Arranger.registerResolver(spineArrangerResolver, "windmill");
		Arranger.createWorld(world.getWorld(), mapArrangerFile);
		Arranger.createWorld(world.getWorld(), staticCameraArrangerFile);

		// The parallax and weather steps below read camera.main.position.x into their base
		// positions, so the camera is set up before them, and both files are loaded first so those
		// entities exist.
		camera.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

		HorizonParallax.applyParallaxPlans(world.getWorld(), camera);
		MapWeather.apply(world.getWorld(), camera);
	}

}
