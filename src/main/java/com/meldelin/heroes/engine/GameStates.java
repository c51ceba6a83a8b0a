/*
 * Registers access rules for the gameplay and hero-choice states on a GameStateManager. Each rule
 * pairs a ThrowingSupplier<Boolean> with a Runnable. Both suppliers swap menu assets for game
 * assets before they return, so the swap happens whatever the result.
 */
package com.meldelin.heroes.engine;

import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.state.GameplayState2;
import com.meldelin.heroes.state.HeroChoiceState;
import com.meldelin.heroes.state.ScreenEvents;

import my.altenor.App;
import my.altenor.states.GameStateManager;

import unnamed.GamePrefs;
import unnamed.HeroUnlocks;
import unnamed.ThrowingSupplier;

public class GameStates {

    public static void registerStates(GameStateManager stateManager) {
        // For GameplayState2 the supplier logs the screen, swaps assets and returns true only when
        // the chosen_hero preference exists and that number is unlocked. A non-numeric value makes
        // Integer.parseInt throw. Its Runnable switches to HeroChoiceState.
        stateManager.protectState(GameplayState2.class, new GameStateManager.StateAcl(new ThrowingSupplier<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                ScreenEvents.logGameplay();
                HeroesAssets.disposeMenuAssets(); // <- the last thing before gameplay assets are being loaded
                HeroesAssets.loadGameAssets();
                return GamePrefs.get("chosen_hero") != null && HeroUnlocks.isUnlocked(Integer.parseInt(GamePrefs.get("chosen_hero")));
            }
        }, new Runnable() {
            @Override
            public void run() {
                App.getInstance().getStateManager().setState(HeroChoiceState.class);
            }
        }));
        // For HeroChoiceState the supplier always returns true after the asset swap, and the
        // Runnable does nothing.
        stateManager.protectState(HeroChoiceState.class, new GameStateManager.StateAcl(new ThrowingSupplier<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                HeroesAssets.disposeMenuAssets();
                HeroesAssets.loadGameAssets();
                return true;
            }
        }, new Runnable() {
            @Override
            public void run() {

            }
        }));
    }
}
