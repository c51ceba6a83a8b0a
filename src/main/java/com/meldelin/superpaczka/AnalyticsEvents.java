/*
 * Static helpers that each send one named analytics event through the shared GdxFIRAnalytics
 * instance, most with an empty parameter map and a few with string parameters such as the hour or
 * a rounded score.
 */
package com.meldelin.superpaczka;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class AnalyticsEvents {
	
	// game start
	public static void trackGameStart() {
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_GameStart", new HashMap<String, String>());
	}
	
	// rules
	public static void trackRulesEnter() {
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_Zasady_ENTER", new HashMap<String, String>());
	}
	public static void trackRulesExit() {
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_Zasady_EXIT", new HashMap<String, String>());
	}
	
	// sound
	public static void trackSoundOff() {
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_Dzwiek_OFF", new HashMap<String, String>());
	}
	public static void trackSoundOn() {
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_Dzwiek_ON", new HashMap<String, String>());
	}
	
	public static void trackDayPart() {
		Map<String, String> m = new HashMap<String, String>();
		// Both entries read the device clock's 24-hour hour, so at 14:xx the map holds hour
		// "14:00" and hour_number "14".
		m.put("hour", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":00");
		m.put("hour_number", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
		
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_PoraDnia", m);
	}
	
	// game over
	
	public static void trackGameOver(int score) {
		// Rounds down to the nearest hundred so scores are reported in buckets: 1234 becomes 1200,
		// 99 becomes 0, and -50 becomes -100 because floor goes toward negative infinity.
		score = (int)Math.floor((double)score / 100) * 100;
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_GameOver", 
			Collections.singletonMap("score", String.valueOf(score))
		);
	}
	public static void trackGameOverHighscore(int score) {
		// Uses the same hundred bucketing as trackGameOver, sent under its own event name.
		score = (int)Math.floor((double)score / 100) * 100;
		GdxFIRAnalytics.inst().logEvent("SuperPaczka_GameOver_HIGHSCORE", 
			Collections.singletonMap("score", String.valueOf(score))
		);
	}
	
}
