/*
 * Reports screen views to Firebase Analytics through gdx-fireapp and also writes the screen name
 * to the libGDX log. Each public method sends a fixed screen name together with a private, empty
 * marker class as the screen class.
 */
package com.meldelin.boomki;

import com.badlogic.gdx.Gdx;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class ScreenEvents {

    /*
    Screen views reported to Firebase Analytics, each with its own marker class.
     */

    // Menu

    public static void showMenuScreen() {
        Gdx.app.log("Screen", "Menu");
        GdxFIRAnalytics.inst().setScreen("Boomki_Menu", MenuScreen.class);
    }

    /**
     * Empty type used only as the screen-class argument to setScreen.
     */
    private static class MenuScreen {}

    // Zasady

    public static void showZasadyScreen() {
        Gdx.app.log("Screen", "Zasady");
        GdxFIRAnalytics.inst().setScreen("Boomki_Zasady", ZasadyScreen.class);
    }

    private static class ZasadyScreen {}

    // Gameplay

    public static void showGameplayScreen() {
        Gdx.app.log("Screen", "Gameplay");
        GdxFIRAnalytics.inst().setScreen("Boomki_Gameplay", GameplayScreen.class);
    }

    private static class GameplayScreen {}

    // Gameover

    public static void showGameoverScreen() {
        Gdx.app.log("Screen", "Gameover");
        GdxFIRAnalytics.inst().setScreen("Boomki_Gameover", GameoverScreen.class);
    }

    private static class GameoverScreen {}
}
