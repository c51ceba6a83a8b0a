/*
 * Static helpers that send named events through GdxFIRAnalytics, each with an empty parameter map
 * or a small map of string values. Game-over scores are rounded down to hundreds before sending,
 * and the time-of-day event reports the current local hour.
 */
package com.meldelin.wiezanimm2;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class AnalyticsEvents {

	public static void logGameStart() {
		GdxFIRAnalytics.inst().logEvent("Wieza_GameStart", new HashMap<String, String>());
	}

	public static void logRulesEnter() {
		GdxFIRAnalytics.inst().logEvent("Wieza_Zasady_ENTER", new HashMap<String, String>());
	}

	public static void logRulesExit() {
		GdxFIRAnalytics.inst().logEvent("Wieza_Zasady_EXIT", new HashMap<String, String>());
	}

	public static void logSoundOff() {
		GdxFIRAnalytics.inst().logEvent("Wieza_Dzwiek_OFF", new HashMap<String, String>());
	}

	public static void logSoundOn() {
		GdxFIRAnalytics.inst().logEvent("Wieza_Dzwiek_ON", new HashMap<String, String>());
	}

	public static void logTimeOfDay() {
		Map<String, String> params = new HashMap<String, String>();
		// At 14:37 this sends hour "14:00" and hour_number "14".
		params.put("hour", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":00");
		params.put("hour_number", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
		GdxFIRAnalytics.inst().logEvent("Wieza_PoraDnia", params);
	}

	public static void logGameOver(int score) {

		// round the score down to full hundreds
		score = (int) Math.floor(score / 100.0) * 100;

		// Sent as one string parameter: 1299 is reported as "1200", and -50 as "-100" because the
		// floor rounds toward negative infinity.
		GdxFIRAnalytics.inst().logEvent("Wieza_GameOver", Collections.singletonMap("score", String.valueOf(score)));
	}

	public static void logGameOverHighscore(int score) {

		// round the score down to full hundreds
		score = (int) Math.floor(score / 100.0) * 100;

		// Same rounding as logGameOver, so 250 is reported as "200".
		GdxFIRAnalytics.inst().logEvent("Wieza_GameOver_HIGHSCORE", Collections.singletonMap("score", String.valueOf(score)));
	}

}
