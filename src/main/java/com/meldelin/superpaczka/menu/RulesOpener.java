/*
 * Posted by the menu's rules button: plays the click sound, then switches the app state to the
 * rules screen.
 */
package com.meldelin.superpaczka.menu;

import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.rules.RulesState2;

import my.altenor.App;

class RulesOpener implements Runnable {
    @Override
    public void run() {
        GameAssets.Sounds.click.play();
        App.getInstance().getStateManager().setState(RulesState2.class);
    }
}
