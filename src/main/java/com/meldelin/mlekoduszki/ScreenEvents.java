package com.meldelin.mlekoduszki;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

/**
 * Logs each screen change locally under the "Screen" tag and to analytics under a per-screen event
 * name.
 */
public class ScreenEvents {

	public static void showGameoverScreen() {
		com.badlogic.gdx.d.a.b("Screen", "Gameover");
		GdxFIRAnalytics.f().a("Mlekoduszki_Gameover", GameoverScreen.class);
	}

	public static void showGameplayScreen() {
		com.badlogic.gdx.d.a.b("Screen", "Gameplay");
		GdxFIRAnalytics.f().a("Mlekoduszki_Gameplay", GameplayScreen.class);
	}

	public static void showMenuScreen() {
		com.badlogic.gdx.d.a.b("Screen", "Menu");
		GdxFIRAnalytics.f().a("Mlekoduszki_Menu", MenuScreen.class);
	}

	public static void showRulesScreen() {
		com.badlogic.gdx.d.a.b("Screen", "Zasady");
		GdxFIRAnalytics.f().a("Mlekoduszki_Zasady", RulesScreen.class);
	}

	/**
	 * These empty classes only serve as the class argument that identifies each screen.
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
