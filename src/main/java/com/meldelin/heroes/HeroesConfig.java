/*
 * Supplies this module's framework settings: MenuState2 as the start state, a preferences name,
 * logging off, sound on, and no state classes listed here.
 */
package com.meldelin.heroes;

import com.meldelin.heroes.state.MenuState2;

import my.altenor.CoreConfig;
import my.altenor.states.State;

public class HeroesConfig extends CoreConfig {
    @Override
    public Class<? extends State> getStartState() {
        return MenuState2.class;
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
        // The array is empty; HeroesGame.configure registers the states instead, through
        // GameStates.registerStates.
        return new Class[0];
    }
}
