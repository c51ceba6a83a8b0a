/*
 * Reports which screen is showing to the analytics library. Each method passes a fixed screen name
 * and a marker class.
 */
package com.meldelin.snakenimm2;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

/**
 * Handles analytics of screen tracking.
 */
public class ScreenEvents {

    /**
     * These empty private classes exist only to be passed as the class argument of setScreen.
     */
    private static class MenuScreen {
    }

    private static class GameplayScreen {
    }

    private static class GameoverScreen {
    }

    private static class RulesScreen {
    }

    public static void trackMenuScreen() {
        GdxFIRAnalytics.inst().setScreen("LapMinki_Menu", MenuScreen.class);
    }

    public static void trackGameplayScreen() {
        GdxFIRAnalytics.inst().setScreen("LapMinki_Gameplay", GameplayScreen.class);
    }

    public static void trackGameoverScreen() {
        GdxFIRAnalytics.inst().setScreen("LapMinki_Gameover", GameoverScreen.class);
    }

    public static void trackRulesScreen() {
        GdxFIRAnalytics.inst().setScreen("LapMinki_Zasady", RulesScreen.class);

    }
}
