/*
 * Screen state for loading a module, bound to LoadingController and LoadingRenderer by
 * annotations. open stores the launcher's current module as the previous module and the requested
 * target in statics, then switches to this state; the controller reads those statics when it is
 * built.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.SoundManager;
import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.GameLauncher;
import unnamed.RenderWith;

@ControllerBinding(LoadingController.class)
@RenderWith(LoadingRenderer.class)
public class LoadingState extends AppState<LoadingRenderer, LoadingController> {

	static ModuleIdent previousModule;
	/**
	 * Defaults to MAP, so if open is never called, loading targets the map; previousModule stays
	 * null until open runs.
	 */
	static ModuleIdent targetModule = ModuleIdent.MAP;

	public LoadingState() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	public static void open(ModuleIdent target) {
		previousModule = GameLauncher.getInstance().currentModule.getModule();
		targetModule = target;
		// The sound prefix is set both before and after setState, so it is in place during the
		// switch and after it.
		SoundManager.setConfigPrefix("nimm2-przygody");
		StateManagerHolder.getInstance().stateManager.setState(LoadingState.class);
		SoundManager.setConfigPrefix("nimm2-przygody");
	}
	
	/**
	 * Returns the last target passed to open, or MAP.
	 */
	public static ModuleIdent setupInput() {
		return targetModule;
	}

	@Override
	public void dispose() {		
	}

}
