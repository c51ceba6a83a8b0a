/*
 * Keeps the session score in a static field and the sound setting in Preferences. The singleton,
 * created lazily by getInstance, exists to own the Preferences object. Its constructor loads
 * "soundon", defaulting to true, and passes it to SoundManager. isSoundOn reads SoundManager, not
 * the stored field.
 */
package com.meldelin.mlekoduszki;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.SoundManager;

import unnamed.ScoreStorage;

public class GameData {
	private static GameData instance;
	public static int score;

	private static boolean soundOn = true;

	private Preferences preferences;

	public GameData() {
		preferences = Gdx.app.getPreferences("MlekoduszkiPreferences");
		soundOn = preferences.getBoolean("soundon", true);
		preferences.flush();
		SoundManager.setSoundOn(soundOn);
	}

	// The score stops growing once it exceeds 99999.
	public static void addScore(int amount) {
		// Example: at 99990, adding 50 gives 100040 and every later call is ignored, so the final
		// score can pass 99999 by up to one amount.
		if (score > 99999) return;
		score += amount;
	}

	public static void saveHighScore(int score) {
		ScoreStorage.saveHighScore(ModuleIdent.MLEKODUSZKI, score);
	}

	public static boolean isSoundOn() {
		return SoundManager.isSoundOn();
	}

	public static void resetScore() {
		score = 0;
	}

	public static GameData getInstance() {
		if (instance == null) {
			instance = new GameData();
		}
		return instance;
	}

	public static void setSoundOn(boolean on) {
		// Creates the singleton if needed and flushes at once, so the setting is saved before
		// SoundManager changes.
		getInstance().preferences.putBoolean("soundon", on).flush();
		SoundManager.setSoundOn(on);
	}

	public static int loadHighScore() {
		return ScoreStorage.getHighScore(ModuleIdent.MLEKODUSZKI);
	}
}
