/*
 * Creates the app's GameStateManager and exposes the most recently built holder through a static
 * accessor.
 */
package com.meldelin.nimm2.megaapp.loading;

import my.altenor.App;
import my.altenor.states.GameStateManager;

public class StateManagerHolder {
	
	private static StateManagerHolder instance;
	
	public final GameStateManager stateManager;
	
	public StateManagerHolder(App app) {
		stateManager = new GameStateManager(app);
		// Each construction replaces the static instance.
		instance = this;
	}
	
	public static StateManagerHolder getInstance() {
		// getInstance throws IllegalStateException until a holder has been built.
		if (instance == null) {
			throw new IllegalStateException();
		}
		return instance;
	}
	
}
