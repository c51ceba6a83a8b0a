package com.meldelin.wiezanimm2;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class ScreenEvents
{
	public static void trackMenu()
	{
		GdxFIRAnalytics.f().a("Wieza_Menu", MenuScreen.class);
	}
	
	public static void trackGameplay()
	{
		GdxFIRAnalytics.f().a("Wieza_Gameplay", GameplayScreen.class);
	}
	
	public static void trackGameover()
	{
		GdxFIRAnalytics.f().a("Wieza_Gameover", GameoverScreen.class);
	}

	public static void trackRules() {
		GdxFIRAnalytics.f().a("Wieza_Zasady", RulesScreen.class);
	}

	/**
	 * These empty classes are only there to be passed as screen classes to the tracking calls
	 * above.
	 */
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
