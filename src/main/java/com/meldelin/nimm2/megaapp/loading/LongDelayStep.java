/*
 * Loading step that waits 1.5 seconds on the libGDX Timer before reporting done.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.badlogic.gdx.utils.Timer;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public class LongDelayStep implements LoadingStep {

	private boolean started, finished;

	@Override
	public boolean isStarted() {
		return started;
	}

	@Override
	public void start(LoadingSystem system, ModuleIdent previous, ModuleIdent current) {
		started = true;
		// The libGDX Timer runs its tasks on the application thread, the same thread that polls
		// isDone.
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				finished = true;
			}
		}, 1.5f);
	}

	@Override
	public boolean isDone() {
		return finished;
	}

}
