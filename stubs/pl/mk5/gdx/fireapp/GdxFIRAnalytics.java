/*
 * Stand-in for the Firebase analytics wrapper pl.mk5.gdx.fireapp.GdxFIRAnalytics (gdx-fireapp),
 * which no registry here serves. It sends nothing anywhere: each call is written to the libGDX log.
 */
package pl.mk5.gdx.fireapp;

import java.util.Map;

import com.badlogic.gdx.Gdx;

public class GdxFIRAnalytics {
    private static GdxFIRAnalytics instance;

    public static synchronized GdxFIRAnalytics inst() {
        if (instance == null) instance = new GdxFIRAnalytics();
        return instance;
    }

    public void logEvent(String name, Map<String, String> params) {
        Gdx.app.log("GdxFIRAnalytics", "event " + name + " " + params);
    }

    public void setScreen(String name, Class<?> screenClass) {
        Gdx.app.log("GdxFIRAnalytics", "screen " + name + " (" + screenClass.getSimpleName() + ")");
    }
}
