/*
 * Fixed settings for the framework: start in MenuState, use the named preferences store, logging
 * off and sound on. getStateClasses returns an empty array, so no states are listed there.
 */
package com.meldelin.wiezanimm2;

import com.meldelin.wiezanimm2.states.MenuState;

import my.altenor.CoreConfig;
import my.altenor.states.State;

public class WiezaAppConfig extends CoreConfig {
    @Override
    public Class<? extends State> getStartState() {
        return MenuState.class;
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

    @Override
    public Class<? extends State>[] getStateClasses() {
        return new Class[0];
    }
}
