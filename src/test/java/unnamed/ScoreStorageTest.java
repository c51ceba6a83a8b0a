/*
 * Checks per-game high scores and star counts kept by ScoreStorage, after clearing each game's
 * keys from the preferences. updateHighScore is expected to return true only when a score beats
 * the stored one. UnlockChecker.unlockNewLevels is expected to return the new star count when it
 * rises and -1 otherwise, including for MAP.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.*;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import org.junit.jupiter.api.Test;

import my.altenor.HeadlessGdx;

class ScoreStorageTest {

    @Test
    void keepsAHighScoreAndStarsPerModule() {
        HeadlessGdx.start();
        // Keys left by earlier runs would change every result below.
        for (ModuleIdent game : ModuleIdent.games()) {
            ScoreStorage.getPreferences().remove("highscore" + game.getIdent());
            ScoreStorage.getPreferences().remove("stars" + game.getIdent());
        }

        assertTrue(ScoreStorage.updateHighScore(ModuleIdent.SNAKE, 900));
        // An equal score is not a new high score, and neither is a lower one.
        assertFalse(ScoreStorage.updateHighScore(ModuleIdent.SNAKE, 900));
        assertFalse(ScoreStorage.updateHighScore(ModuleIdent.SNAKE, 400));
        assertTrue(ScoreStorage.updateHighScore(ModuleIdent.BOOMKI, 300));
        assertEquals(900, ScoreStorage.getHighScore(ModuleIdent.SNAKE));
        assertEquals(300, ScoreStorage.getHighScore(ModuleIdent.BOOMKI));
        // No score was ever stored for WIEZA, so it reads 0.
        assertEquals(0, ScoreStorage.getHighScore(ModuleIdent.WIEZA));

        // stars follow the game's thresholds (snake: 500, 3000, 8000) and only ever rise
        UnlockChecker stars = new UnlockChecker();
        // 900 passes the 500 threshold but not 3000, so 1 star.
        assertEquals(1, stars.unlockNewLevels(ModuleIdent.SNAKE, 900));
        // 600 still gives 1 star, which is no rise, so -1.
        assertEquals(-1, stars.unlockNewLevels(ModuleIdent.SNAKE, 600));
        assertEquals(2, stars.unlockNewLevels(ModuleIdent.SNAKE, 3000));
        // MAP is not a game, so even a huge score unlocks nothing.
        assertEquals(-1, stars.unlockNewLevels(ModuleIdent.MAP, 99999));
        assertEquals(2, ScoreStorage.getStarCounts().get("snake-nimm2"));
        // BOOMKI has a high score, but its stars stay 0 because unlockNewLevels was never called
        // for it.
        assertEquals(0, ScoreStorage.getStarCounts().get("boomki-nimm2"));
    }
}
