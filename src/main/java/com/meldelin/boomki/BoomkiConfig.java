/*
 * Game settings read by the App framework: it starts in MainMenuState, lists no extra state
 * classes, keeps preferences under "nimm2-przygody", turns logging off and turns sound on.
 */
package com.meldelin.boomki;

import com.meldelin.boomki.states.MainMenuState;

import my.altenor.CoreConfig;
import my.altenor.states.State;

public class BoomkiConfig extends CoreConfig {
    /**
     * Static and mutable, false unless something sets it.
     */
    public static boolean debugEnabled = false;

    @Override
    public Class<? extends State> getStartState() {
        return MainMenuState.class;
    }

    @Override
    public Class<? extends State>[] getStateClasses() {
        return new Class[0];
    }

    @Override
    public String getPrefsName() {
        return "nimm2-przygody";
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
