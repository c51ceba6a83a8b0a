package unnamed;

import com.badlogic.gdx.Preferences;

/**
 * String settings of heroes (e.g. "chosen_hero") in the game's preferences file.
 */
public class GamePrefs {

	/**
	 * Null while the key was never saved.
	 */
	public static String get(String key) {
		Preferences preferences = ScoreStorage.getPreferences();
		return preferences.contains(key) ? preferences.getString(key) : null;
	}

	public static void save(String key, String value) {
		Preferences preferences = ScoreStorage.getPreferences();
		preferences.putString(key, value);
		preferences.flush();
	}
}
