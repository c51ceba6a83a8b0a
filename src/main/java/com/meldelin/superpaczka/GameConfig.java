/*
 * Supplies the core framework's settings: a preferences name, logging and sound switched on, no
 * extra state classes, and MenuScreen as the first state.
 */
package com.meldelin.superpaczka;

import com.meldelin.superpaczka.menu.MenuScreen;

import my.altenor.states.State;

public class GameConfig extends my.altenor.CoreConfig {

    @Override
    public String getPrefsName() {
        return "nimm2-przygody";
    }

    @Override
    public boolean isLoggingEnabled() {
        return true;
    }

    @Override
    public Class<? extends State>[] getStateClasses() {
        return new Class[]{};
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }

	@Override
	public Class<? extends State> getStartState() {
		return MenuScreen.class;
	}
}
