/*
 * Reports to analytics which screen is shown, pairing each screen name with an empty private
 * marker class.
 */
package com.meldelin.superpaczka;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class ScreenEvents {
	/**
	 * These empty classes exist only to be passed as the screen class argument; this MenuScreen is
	 * not the menu package's MenuScreen.
	 */
	private static class MenuScreen {}
	private static class GameplayScreen {}
	private static class RulesScreen {}
	private static class GameoverScreen {}
	
	public static void trackMenuScreen() {
		GdxFIRAnalytics.inst().setScreen("SuperPaczka_Menu", MenuScreen.class);
	}
	public static void trackGameplayScreen() {
		GdxFIRAnalytics.inst().setScreen("SuperPaczka_Gameplay", GameplayScreen.class);
	}
	public static void trackRulesScreen() {
		GdxFIRAnalytics.inst().setScreen("SuperPaczka_Zasady", RulesScreen.class);
	}
	public static void trackGameoverScreen() {
		GdxFIRAnalytics.inst().setScreen("SuperPaczka_Gameover", GameoverScreen.class);
	}
}
