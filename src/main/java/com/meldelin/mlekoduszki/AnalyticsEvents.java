/*
 * Static helpers that send named events through GdxFIRAnalytics.inst(). Most of them send an empty
 * parameter map. The day-part event sends the local hour, and both game-over events send the score
 * rounded down to a multiple of 100.
 */
package com.meldelin.mlekoduszki;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class AnalyticsEvents {

	public static void logGameStart() {
		Map params = new HashMap();
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_GameStart", params);
	}

	public static void logRulesEnter() {
		Map params = new HashMap();
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_Zasady_ENTER", params);
	}

	public static void logRulesExit() {
		Map params = new HashMap();
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_Zasady_EXIT", params);
	}

	public static void logSoundOff() {
		Map params = new HashMap();
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_Dzwiek_OFF", params);
	}

	public static void logSoundOn() {
		Map params = new HashMap();
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_Dzwiek_ON", params);
	}

	public static void logDayPart() {
		Map params = new HashMap();
		// Example: at 14:37 local time the event carries "14:00" as hour and "14" as hour_number.
		params.put("hour", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":00");
		params.put("hour_number", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_PoraDnia", params);
	}

	public static void logGameOver(int score) {
		// Example: 1299 becomes 12.99, floors to 12 and is sent as "1200"; a score of -50 floors
		// to -1 and is sent as "-100".
		int flooredScore = (int) Math.floor(score / 100.0) * 100;
		Map params = Collections.singletonMap("score", String.valueOf(flooredScore));
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_GameOver", params);
	}

	public static void logHighScore(int score) {
		// The same rounding as logGameOver, so 99 is sent as "0".
		int flooredScore = (int) Math.floor(score / 100.0) * 100;
		Map params = Collections.singletonMap("score", String.valueOf(flooredScore));
		GdxFIRAnalytics.inst().logEvent("Mlekoduszki_GameOver_HIGHSCORE", params);
	}

}
