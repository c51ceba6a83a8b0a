package com.meldelin.nimm2.megaapp;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.badges.Badge;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

/**
 * Stand-in for the host's analytics service (not served): logs each event with Gdx.app.log.
 */
public class Analytics {

	public static void recordBadge(ModuleIdent module, Badge badge) {
		Gdx.app.log("Analytics", "badge " + badge + " " + module);
	}

	public static void recordBadgeCount(ModuleIdent module, int count) {
		Gdx.app.log("Analytics", "stars " + count + " " + module);
	}
}
