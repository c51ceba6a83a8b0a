/*
 * Game configuration: starts in MenuState, registers no extra state classes, turns logging and
 * sound on, and names the preferences store.
 */
package com.meldelin.snakenimm2;

import com.meldelin.snakenimm2.states.MenuState;

import my.altenor.CoreConfig;
import my.altenor.states.State;

public class SnakeConfig2 extends CoreConfig {

	@Override
	public Class<? extends State> getStartState() {
		return MenuState.class;
	}

	@Override
	public Class<? extends State>[] getStateClasses() {
		// The array is empty; SnakeGame.configure registers states through StateRegistrar.
		return new Class[] {};
	}

	@Override
	public boolean isLoggingEnabled() {
		return true;
	}

	@Override
	public boolean isSoundEnabled() {
		return true;
	}

	@Override
	public String getPrefsName() {
		return "nimm2-przygody";
	}
}
