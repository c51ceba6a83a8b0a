/*
 * Contract LoadingSystem drives: start once while isStarted is false, then poll isDone on each
 * update.
 */
package com.meldelin.nimm2.megaapp.loading;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

public interface LoadingStep {

	void start(LoadingSystem system, ModuleIdent previousModule, ModuleIdent currentModule);

	boolean isDone();
	
	boolean isStarted();

}
