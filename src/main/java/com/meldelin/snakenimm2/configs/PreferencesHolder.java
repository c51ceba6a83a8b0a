/*
 * Lazily opens one shared libGDX Preferences store, named by the core config's prefs name, and
 * hands back that same instance on every later call.
 */
package com.meldelin.snakenimm2.configs;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import my.altenor.App;

public class PreferencesHolder {

    private static Preferences preferences;
    public static Preferences getPreferences(){
        if(preferences == null){
            // The second null check inside the lock keeps two threads that both saw null from each
            // opening the store.
            synchronized(PreferencesHolder.class){
                if(preferences==null){
                    preferences = Gdx.app.getPreferences(
                            App.getInstance().getCoreConfig().getPrefsName()
                    );
                }
            }
        }

        return preferences;
    }
}
