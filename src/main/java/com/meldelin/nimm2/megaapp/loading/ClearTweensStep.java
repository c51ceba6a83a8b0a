/*
 * Loading step that stops every tween on the shared tween manager, if one exists, and finishes at
 * once.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.TweenManagerHolder;

public class ClearTweensStep implements LoadingStep {
	
	private boolean started;
	private boolean finished;

	@Override
	public void start(LoadingSystem system, ModuleIdent previousModule, ModuleIdent currentModule) {
		started = true;
		// The holder's manager may be unset; in that case nothing is killed and the step still
		// finishes.
		if (TweenManagerHolder.tweenManager != null) {
			TweenManagerHolder.tweenManager.killAll();
		}
		finished = true;
	}
	
	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public boolean isDone() {
		return finished;
	}

}
