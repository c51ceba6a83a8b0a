/*
 * Loading step that switches the screen to the target module's orientation and finishes only when
 * the orientation changer calls back.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.natives.OrientationChanger;

import my.altenor.App;

public class OrientationStep implements LoadingStep {

	private boolean finished, started;

	@Override
	public void start(LoadingSystem system, ModuleIdent previous, ModuleIdent current) {
		// This guard keeps a second start call from requesting the orientation change again.
		if (started) return;
		started = true;
		OrientationChanger.getInstance().activate();
		OrientationChanger.getInstance().changeOrientation(current.getOrientation(), () -> {
			// After the change, the state manager and then the current state are resized to the
			// new screen size; only then is the changer deactivated and the step marked done.
			App.getInstance().getStateManager().resize3(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			StateManagerHolder.getInstance().stateManager.getCurrentState().resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			OrientationChanger.getInstance().deactivate();
			finished = true;
		});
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
