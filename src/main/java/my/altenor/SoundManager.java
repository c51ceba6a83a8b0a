/*
 * Lazy singleton for the sound on/off flag, backed by preferences named from the config prefix or,
 * when none is set, the app's prefs name plus "SoundsConfig". setSoundOn stores the choice and
 * flushes it, while setSoundEnabled changes the flag only for this run.
 */
package my.altenor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class SoundManager {
    private static SoundManager instance;
    private Preferences preferences;
    private boolean soundOn = true;
    private static String configPrefix = null;

    private SoundManager() {
        loadPreferences(configPrefix == null ? App.getInstance().coreConfig.getPrefsName() : configPrefix);
    	soundOn  = preferences.getBoolean("SOUND_ON_OFF", true);
    }
    
    public static void setSoundOn(boolean on) {
    	SoundManager.getInstance().soundOn = on;
    	instance.preferences.putBoolean("SOUND_ON_OFF", on);
    	instance.preferences.flush();
    }
    
    public static boolean isSoundOn() {
    	return SoundManager.getInstance().soundOn;
    }
    
    public static void setSoundEnabled(boolean enabled) {
    	SoundManager.getInstance().soundOn = enabled;
    }
    
    /**
     * Takes effect only if called before the singleton is first created.
     */
    public static void setConfigPrefix(String prefix) {
    	configPrefix = prefix;
    }

	public static SoundManager getInstance() {
		if (instance == null) instance = new SoundManager();
		return instance;
	}
	
	public void loadPreferences(String name) {
		preferences = Gdx.app.getPreferences(name+"SoundsConfig");
    	soundOn  = preferences.getBoolean("SOUND_ON_OFF", true);
	}
}
