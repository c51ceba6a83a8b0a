/*
 * Sends fixed-name analytics events through GdxFIRAnalytics, with one static method per event.
 * Most send an empty parameter map. The time-of-day and score events attach values computed at
 * call time.
 */
package com.meldelin.snakenimm2;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class AnalyticsEvents {

    public static void logGameStart() {
        String eventCategory = "LapMinki_GameStart";
        Map params = new HashMap();
        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }

    public static void logRulesEntered() {
        String eventCategory = "LapMinki_Zasady_ENTER";
        Map params = new HashMap();
        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }

    public static void logRulesExited() {
        String eventCategory = "LapMinki_Zasady_EXIT";
        Map params = new HashMap();
        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }

    public static void logSoundOn() {
        String eventCategory = "LapMinki_Dzwiek_ON";
        Map params = new HashMap();
        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }

    public static void logSoundOff() {
        String eventCategory = "LapMinki_Dzwiek_OFF";
        Map params = new HashMap();
        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }


    /**
     * Reads the local clock hour (0 to 23) and sends it twice. At 14:37 it sends hour "14:00" and
     * hour_number "14".
     */
    public static void logTimeOfDay() {
        String eventCategory = "LapMinki_PoraDnia";
        Map params = new HashMap();
        (params).put("hour", (String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)) + ":00"));
        (params).put("hour_number", (String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY))));
        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }


    public static void logGameOver(int points) {
        String eventCategory = "LapMinki_GameOver";
        //round down to the hundred
        points = (int)Math.floor((double)points/100)*100;
        // singletonMap gives an immutable one-entry map with the bucketed score as text.
        Map params = Collections.singletonMap("score", String.valueOf(points));

        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }

    /**
     * Uses the same score bucketing as logGameOver but sends it under a separate event name.
     */
    public static void logHighScore(int points) {
        String eventCategory = "LapMinki_GameOver_HIGHSCORE";
        //round down to the hundred
        points = (int)Math.floor((double)points/100)*100;
        Map params = Collections.singletonMap("score", String.valueOf(points));

        GdxFIRAnalytics.inst().logEvent(eventCategory, params);
    }
}
