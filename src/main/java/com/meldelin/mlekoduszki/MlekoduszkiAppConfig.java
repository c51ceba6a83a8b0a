/*
 * App configuration for the core: MainMenuState is the start state, preferences are stored under a
 * fixed name, logging is off, sound is on, and no extra state classes are listed.
 */
package com.meldelin.mlekoduszki;

import com.meldelin.mlekoduszki.states.MainMenuState;

import my.altenor.CoreConfig;
import my.altenor.states.State;

public class MlekoduszkiAppConfig extends CoreConfig {

    public static boolean logCleanup;
    public static boolean noSpecialCoins;
    public static boolean thirdFlag;
    public static boolean fourthFlag;
    public static boolean DEBUG_LOG = false;
    public static boolean PRINT_MAPS = false;

    @Override
	public Class<? extends State> getStartState() {
        return MainMenuState.class;
    }

    @Override
	public String getPrefsName() {
        return "nimm2-przygody";
    }

	@Override
	public Class<? extends State>[] getStateClasses() {
		// An empty array means this configuration lists no state classes.
		return new Class[0];
	}

	@Override
	public boolean isLoggingEnabled() {
		return false;
	}

	@Override
	public boolean isSoundEnabled() {
		return true;
	}
}
