/*
 * Supplies the framework configuration for this game: it starts in MenuState, lists no extra state
 * classes, stores preferences under a fixed name, and turns logging and sound on. The static
 * useNormalAlpha flag selects the atlas returned by HappiesAssets.getGameAtlas.
 */
package com.meldelin.happiesnimm2;

import com.meldelin.happiesnimm2.states.MenuState;

import my.altenor.CoreConfig;
import my.altenor.states.State;

public class HappiesGameConfig extends CoreConfig {


    public static boolean useNormalAlpha = false;


    @Override
    public Class<? extends State> getStartState() {
        return MenuState.class;
    }

    @Override
    public Class<? extends State>[] getStateClasses() {
        return new Class[] {

        };
    }

    @Override
    public String getPrefsName() {
        return "nimm2-przygody";
    }

    @Override
    public boolean isLoggingEnabled() {
        return true;
    }

    @Override
    public boolean isSoundEnabled() {
        return true;
    }
}
