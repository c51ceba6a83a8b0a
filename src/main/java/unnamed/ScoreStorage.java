/*
 * Stores per-game star counts and high scores in one libGDX Preferences file, under keys "stars"
 * or "highscore" followed by the game's ident. Every write is flushed at once. Loading the class
 * constructs an UnlockChecker.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.HashMap;
import java.util.Map;

public class ScoreStorage {
    
    private static Preferences preferences;
    
    static {
        new UnlockChecker();
    }
    
    public static Map<String, Integer> getStarCounts() {
        Map<String, Integer> map = new HashMap<String, Integer>();
        for (ModuleIdent game : ModuleIdent.games()) {
            map.put(game.getIdent(), getPreferences().getInteger("stars" + game.getIdent(), 0));
        }
        return map;
    }
    
    /**
     * Opens the preferences on first use, so Gdx.app must already exist when any method here is
     * first called.
     */
    public static Preferences getPreferences() {
        if (preferences == null) {
            synchronized(ScoreStorage.class) {
                if (preferences == null) {
                    preferences = Gdx.app.getPreferences("nimm2-przygody");
                }
            }
        }
        return preferences;
    }
    
    static void saveStars(ModuleIdent game, int stars) {
        getPreferences().putInteger("stars" + game.getIdent(), stars);
        getPreferences().flush();
    }
    
    public static int getHighScore(ModuleIdent game) {
        return getPreferences().getInteger("highscore" + game.getIdent(), 0);
    }
    
    public static void saveHighScore(ModuleIdent game, int score) {
        getPreferences().putInteger("highscore" + game.getIdent(), score);
        getPreferences().flush();
    }

    /**
     * Saves only a strictly higher score: with 500 stored, 500 returns false while 501 is saved
     * and returns true; a missing entry reads as 0.
     */
    public static boolean updateHighScore(ModuleIdent game, int points) {
        if (getHighScore(game) < points) {
            saveHighScore(game, points);
            return true;
        }
        return false;
    }
}
