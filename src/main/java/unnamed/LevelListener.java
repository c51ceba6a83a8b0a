package unnamed;

/**
 * Told by LevelProgressTracker when the level timer runs out, before the level number goes up.
 */
public interface LevelListener {
    void onNewLevel();
}
