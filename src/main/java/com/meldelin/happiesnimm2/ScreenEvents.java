/*
 * Reports the current screen to GdxFIRAnalytics under a fixed name for the menu, gameplay,
 * game-over and rules screens. Each call passes its own empty private marker class as the screen
 * class, so every name is paired with a distinct class.
 */
package com.meldelin.happiesnimm2;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class ScreenEvents {


    private static class MenuScreen {
    }
    public static void logMenuScreen() {
        GdxFIRAnalytics.inst().setScreen("Happies_Menu", MenuScreen.class);
    }

    private static class GameplayScreen {
    }
    public static void logGameplayScreen() {
        GdxFIRAnalytics.inst().setScreen("Happies_Gameplay", GameplayScreen.class);
    }

    private static class GameoverScreen {
    }
    public static void logGameoverScreen() {
        GdxFIRAnalytics.inst().setScreen("Happies_Gameover", GameoverScreen.class);
    }

    private static class RulesScreen {
    }
    public static void logRulesScreen() {
        GdxFIRAnalytics.inst().setScreen("Happies_Zasady", RulesScreen.class);
    }

}
