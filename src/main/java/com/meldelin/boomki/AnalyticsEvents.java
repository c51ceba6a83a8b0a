/*
 * Static helpers that each log one fixed-name Firebase Analytics event through the gdx-fireapp
 * GdxFIRAnalytics singleton. Five events send an empty parameter map. The day-part event adds the
 * current hour, and the two game-over events add the score rounded down to a multiple of a
 * hundred.
 */
package com.meldelin.boomki;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import pl.mk5.gdx.fireapp.GdxFIRAnalytics;

public class AnalyticsEvents {
    public static void sendGameStart() {
        Map<String, String> args = new HashMap<>();

        GdxFIRAnalytics.inst().logEvent("Boomki_GameStart", args);
    }

    public static void sendZasadyEnter() {
        Map<String, String> args = new HashMap<>();

        GdxFIRAnalytics.inst().logEvent("Boomki_Zasady_ENTER", args);
    }

    public static void sendZasadyExit() {
        Map<String, String> args = new HashMap<>();

        GdxFIRAnalytics.inst().logEvent("Boomki_Zasady_EXIT", args);
    }

    public static void sendSoundOff() {
        Map<String, String> args = new HashMap<>();

        GdxFIRAnalytics.inst().logEvent("Boomki_Dzwiek_OFF", args);
    }

    public static void sendSoundOn() {
        Map<String, String> args = new HashMap<>();

        GdxFIRAnalytics.inst().logEvent("Boomki_Dzwiek_ON", args);
    }

    public static void sendDayPart() {
        Map<String, String> args = new HashMap<>();
        // Both parameters hold the same hour of the day in two forms: for 14 the values are
        // "14:00" and "14".
        args.put("hour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":00");
        args.put("hour_number", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));

        GdxFIRAnalytics.inst().logEvent("Boomki_PoraDnia", args);
    }

    public static void sendGameOver(int score) {
        // The score is rounded down to a hundred before it is sent: 1234 gives 12.34, floor 12,
        // then 1200; 99 gives 0; -50 gives floor(-0.5) = -1, then -100.
        int roundedScore = (int) Math.floor(score / 100.0) * 100;
        GdxFIRAnalytics.inst().logEvent("Boomki_GameOver", Collections.singletonMap("score", String.valueOf(roundedScore)));
    }

    public static void sendGameOverHighscore(int score) {
        // The rounding is the same as in sendGameOver, so both events bucket scores identically.
        int roundedScore = (int) Math.floor(score / 100.0) * 100;
        GdxFIRAnalytics.inst().logEvent("Boomki_GameOver_HIGHSCORE", Collections.singletonMap("score", String.valueOf(roundedScore)));
    }
}
