package my.altenor;

import my.altenor.states.State;

/**
 * The prefs name also forms the SoundManager preference file name.
 */
public abstract class CoreConfig {
    public static boolean debug;

    public abstract String getPrefsName();
    /**
     * Whether or not sound is played at application startup.
     */
    public abstract boolean isSoundEnabled();

    /**
     * Whether or not logging is enabled.
     */
    public abstract boolean isLoggingEnabled();

    /**
     * Classes of the game state.
     */
	public abstract Class<? extends State>[] getStateClasses();

    /**
     * Initial state of the game.
     */
	public abstract Class<? extends State> getStartState();
}
