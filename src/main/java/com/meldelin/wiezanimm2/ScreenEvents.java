/*
 * Reports screen views to GdxFIRAnalytics, pairing each fixed screen name with one of four empty
 * private marker classes whose only use is as the class argument of setScreen.
 */
package com.meldelin.wiezanimm2;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class ScreenEvents
{
	public static void trackMenu()
	{
		GdxFIRAnalytics.inst().setScreen("Wieza_Menu", MenuScreen.class);
	}
	
	public static void trackGameplay()
	{
		GdxFIRAnalytics.inst().setScreen("Wieza_Gameplay", GameplayScreen.class);
	}
	
	public static void trackGameover()
	{
		GdxFIRAnalytics.inst().setScreen("Wieza_Gameover", GameoverScreen.class);
	}

	public static void trackRules() {
		GdxFIRAnalytics.inst().setScreen("Wieza_Zasady", RulesScreen.class);
	}

	private static class MenuScreen
	{
		
		
	}

	private static class RulesScreen
	{
		
		
	}
	
	private static class GameplayScreen
	{
		
		
	}

	private static class GameoverScreen {
		
		
	}
}
