/*
 * Reports screen views to Firebase Analytics through gdx-fireapp, with one static method per
 * Heroes screen.
 */
package com.meldelin.heroes.state;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class ScreenEvents {
	/**
	 * Empty marker classes, used only as the class argument passed to setScreen.
	 */
	private static class MenuEvent{};
	private static class GameplayEvent{};
	private static class GameOverEvent{};
	private static class RulesEvent{};
	
	
	
	public static void logGameOver(){
		 GdxFIRAnalytics.inst().setScreen("Heroes_Gameover", GameOverEvent.class);
	}
	public static void logGameplay(){
		GdxFIRAnalytics.inst().setScreen("Heroes_Gameplay", GameplayEvent.class);
	}
	public static void logRules(){
		GdxFIRAnalytics.inst().setScreen("Heroes_Zasady", RulesEvent.class);
	}
	public static void logMenu(){
		GdxFIRAnalytics.inst().setScreen("Heroes_Menu", MenuEvent.class);
	}
}
