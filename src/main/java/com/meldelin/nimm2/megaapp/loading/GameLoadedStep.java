/*
 * Loading step that asks the game launcher to load the target module and finishes only when the
 * launcher fires game_loaded.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.GameLauncher;

public class GameLoadedStep implements LoadingStep {

	private boolean started, gameLoaded;

	@Override
	public void start(LoadingSystem system, ModuleIdent previous, ModuleIdent current) {
		// This guard keeps a repeated start call from loading the module and registering the
		// listener a second time.
		if (started) {
			return;
		}
		started = true;
		GameLauncher launcher = GameLauncher.getInstance();
		launcher.loadModule(current);
		launcher.addListener("game_loaded", gameId -> gameLoaded = true);
	}

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public boolean isDone() {
		return gameLoaded;
	}

}
