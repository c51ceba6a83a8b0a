/*
 * Runs a queue of loading steps one at a time, starting each with the fixed from and to modules.
 * Progress and errors go out as named events through the inherited dispatch.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.artemis.utils.reflect.ReflectionException;
import com.artemis.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.states.GraphicsSystem;

public class LoadingSystem extends GraphicsSystem {

	private boolean completed;

	private final Array<LoadingStep> steps = new Array<>();

	private final ModuleIdent fromModule, toModule;

	LoadingSystem(ModuleIdent fromModule, ModuleIdent toModule) {
		this.fromModule = fromModule;
		this.toModule = toModule;
	}

	@SafeVarargs
	final void addSteps(Class<? extends LoadingStep>... stepList) {
		try {
			for (Class<? extends LoadingStep> step : stepList) {
				steps.add(ClassReflection.newInstance(step));
			}
		} catch (ReflectionException e) {
			e.printStackTrace();
		}
	}

	public void setDownloading(boolean isDownloading) {
		if (isDownloading) {
			dispatch("downloading_start");
		} else {
			dispatch("downloading_end");
		}
	}

	// runs the steps one after another; fires loading_complete once all are done
	public void update(float deltaTime) {
		if (completed) {
			return;
		}
		// Only one step advances per update, so even a step that finishes inside start takes one
		// frame before the next step starts.
		if (!steps.isEmpty() && steps.first().isDone()) {
			steps.removeIndex(0);
		}
		if (!steps.isEmpty() && !steps.first().isStarted()) {
			steps.first().start(this, fromModule, toModule);
		}
		// With no steps, loading_complete fires on the first update; completed keeps it from
		// firing again.
		if (steps.isEmpty()) {
			dispatch("loading_complete");
			completed = true;
		}
	}

	public void reportNoDriveSpace() {
		dispatch("no_drive_space");
	}

	public void reportNoInternet() {
		dispatch("no_internet_connection");
	}

}
