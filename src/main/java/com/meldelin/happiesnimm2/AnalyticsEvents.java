/*
 * Sends fixed-name events to GdxFIRAnalytics. Five events carry an empty parameter map, the
 * time-of-day event carries the current hour in two forms, and the two game-over events carry the
 * score rounded down to a multiple of 100. All methods are static and keep no state, so callers
 * may invoke them in any order.
 */
package com.meldelin.happiesnimm2;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class AnalyticsEvents {


    public static void logGameStart() {
        GdxFIRAnalytics.inst().logEvent("Happies_GameStart", new HashMap<String, String>());
    }

    public static void logRulesEnter() {
        GdxFIRAnalytics.inst().logEvent("Happies_Zasady_ENTER", new HashMap<String, String>());
    }

    public static void logRulesExit() {
        GdxFIRAnalytics.inst().logEvent("Happies_Zasady_EXIT", new HashMap<String, String>());
    }

    public static void logSoundOff() {
        GdxFIRAnalytics.inst().logEvent("Happies_Dzwiek_OFF", new HashMap<String, String>());
    }

    public static void logSoundOn() {
        GdxFIRAnalytics.inst().logEvent("Happies_Dzwiek_ON", new HashMap<String, String>());
    }

    public static void logDayPeriod() {
        Map myMap = new HashMap();
        // The hour has no zero padding and no minutes: at 9:30 this stores "9:00", and hour_number
        // on the next line stores "9".
        myMap.put("hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":00");
        myMap.put("hour_number", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        GdxFIRAnalytics.inst().logEvent("Happies_PoraDnia", myMap);
    }

    public static void logGameOver(int score) {
        // Floor division rounds down to the hundred below. For example, 1234 gives 12.34, then 12,
        // then 1200; 99 gives 0; and -50 gives -100, because floor(-0.5) is -1.
        int scoreTrunc = (int) Math.floor (((double) score)/100)*100;
        GdxFIRAnalytics.inst().logEvent("Happies_GameOver", Collections.singletonMap("score", String.valueOf(scoreTrunc)));
    }

    public static void logGameOverHighscore(int score) {
        // Same bucketing as logGameOver, sent under the high-score event name, so 1299 is reported
        // as "1200".
        int scoreTrunc = (int) Math.floor (((double) score)/100)*100;
        GdxFIRAnalytics.inst().logEvent("Happies_GameOver_HIGHSCORE", Collections.singletonMap("score", String.valueOf(scoreTrunc)));
    }

}
