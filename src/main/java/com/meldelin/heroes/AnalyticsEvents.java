/*
 * Sends analytics events through GdxFIRAnalytics, one static method per event. Most events carry
 * an empty parameter map. The day-part event attaches the current local hour. The two game-over
 * events send the score rounded down to a multiple of 100, which groups scores into buckets of
 * 100.
 */
package com.meldelin.heroes;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class AnalyticsEvents {

    public static void logGameStart() {
        GdxFIRAnalytics.inst().logEvent(
                "Heroes_GameStart",
                new HashMap<>()
        );
    }

    public static void logRulesEnter() {
        GdxFIRAnalytics.inst().logEvent(
                "Heroes_Zasady_ENTER",
                new HashMap<>()
        );
    }

    public static void logRulesExit() {
        GdxFIRAnalytics.inst().logEvent(
                "Heroes_Zasady_EXIT",
                new HashMap<>()
        );
    }

    public static void logSoundOff() {
        GdxFIRAnalytics.inst().logEvent(
                "Heroes_Dzwiek_OFF",
                new HashMap<>()
        );
    }

    public static void logSoundOn() {
        GdxFIRAnalytics.inst().logEvent(
                "Heroes_Dzwiek_ON",
                new HashMap<>()
        );
    }

    /**
     * HOUR_OF_DAY is 0 to 23 in the default time zone, so at 14:35 this sends hour "14:00" and
     * hour_number "14". The two Calendar.getInstance() calls read the clock separately and could
     * differ if the hour turns over between them.
     */
    public static void logDayPart() {
        Map<String, String> params = new HashMap<>();
        params.put("hour", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":00");
        params.put("hour_number", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));

        GdxFIRAnalytics.inst().logEvent(
                "Heroes_PoraDnia",
                params
        );
    }

    public static void logGameOver(int score) {
        // Math.floor on a double division rounds toward negative infinity: 1234 gives 12.34, then
        // 12, then 1200; 99 gives 0; -50 gives -0.5, then -1, then -100, where plain int division
        // would have given 0.
        int rounded = (int) Math.floor(score / 100.0) * 100;
        GdxFIRAnalytics.inst().logEvent(
                "Heroes_GameOver",
                Collections.singletonMap("score", String.valueOf(rounded))
        );
    }

    public static void logGameOverHighscore(int score) {
        // Same bucketing as logGameOver, so both events report comparable score values.
        int rounded = (int) Math.floor(score / 100.0) * 100;
        GdxFIRAnalytics.inst().logEvent(
                "Heroes_GameOver_HIGHSCORE",
                Collections.singletonMap("score", String.valueOf(rounded))
        );
    }


}
