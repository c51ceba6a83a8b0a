/*
 * Loading step that sets ready on the current loading state's renderer, so the loading screen
 * starts drawing, and then finishes at once.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class ShowGameStep implements LoadingStep {

	private boolean done;

	@Override
	public void start(LoadingSystem system, ModuleIdent previous, ModuleIdent current) {
		((LoadingState) StateManagerHolder.getInstance().stateManager.getCurrentState()).renderer.ready = true;
		done = true;
	}

	@Override
	public boolean isStarted() {
		// isStarted reuses done, which start sets in the same call.
		return done;
	}

	@Override
	public boolean isDone() {
		return done;
	}
}
