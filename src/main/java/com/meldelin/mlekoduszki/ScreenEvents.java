/*
 * Each method writes a screen change to the app log and reports it through GdxFIRAnalytics
 * setScreen. Each call passes a name and one of four empty private classes. Those classes exist
 * only so each screen has its own Class value.
 */
package com.meldelin.mlekoduszki;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class ScreenEvents {

	public static void showGameoverScreen() {
		com.badlogic.gdx.Gdx.app.log("Screen", "Gameover");
		GdxFIRAnalytics.inst().setScreen("Mlekoduszki_Gameover", GameoverScreen.class);
	}

	public static void showGameplayScreen() {
		com.badlogic.gdx.Gdx.app.log("Screen", "Gameplay");
		GdxFIRAnalytics.inst().setScreen("Mlekoduszki_Gameplay", GameplayScreen.class);
	}

	public static void showMenuScreen() {
		com.badlogic.gdx.Gdx.app.log("Screen", "Menu");
		GdxFIRAnalytics.inst().setScreen("Mlekoduszki_Menu", MenuScreen.class);
	}

	public static void showRulesScreen() {
		com.badlogic.gdx.Gdx.app.log("Screen", "Zasady");
		GdxFIRAnalytics.inst().setScreen("Mlekoduszki_Zasady", RulesScreen.class);
	}

	/**
	 * Empty marker class for the gameplay screen.
	 */
	private static class GameplayScreen {

	}

	private static class GameoverScreen {

	}

	private static class MenuScreen {

	}

	private static class RulesScreen {

	}
}
