/*
 * Keeps the current run's score and high-score status in static fields shared across the module.
 * The score starts at 1, and scoreText is updated together with it. updateHighscore compares a
 * score with the stored best for this module and saves it only if it is strictly higher. After
 * such a save, the highscore field holds the new rank from HeroUnlocks, not a score, when the rank
 * changed. A value of -1 means there is no rank change to report.
 */
package com.meldelin.heroes;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.FeatureFlags;
import unnamed.GameConfig;
import unnamed.HeroUnlocks;
import unnamed.ScoreStorage;

public class ScoreTracker {
    private static int score = 1;
    /**
     * Changed only together with score, in reset and addScore, so it always equals score as text.
     */
    public static String scoreText = "1";
    private static boolean newHighscore;
    private static int highscore = -1;

    public static int getHighscore() {
        return highscore;
    }

    public static int getScore() {
        return score;
    }

    public static boolean isNewHighscore() {
        return newHighscore;
    }

    public static boolean hasHighscore() {
        return highscore != -1;
    }

    public static void reset() {
        // Besides the score, reset also restores GameConfig gravity and bonus settings and
        // disables FeatureFlags, so it must run before each new run.
        score = 1;
        scoreText = score + "";

        GameConfig.gravityScale = 1;
        GameConfig.bonusEnabled = true;

        newHighscore = false;
        highscore = -1;

        FeatureFlags.setEnabled(false);
    }

    public static void addScore(int points) {
        // An addition whose int sum is not below Integer.MAX_VALUE is dropped. Negative points are
        // accepted and lower the score.
        if (score + points < Integer.MAX_VALUE) {
            score += points;
            scoreText = score + "";
        }
    }

    public static void updateHighscore(int highscoreNew) {
        int highscoreOld = ScoreStorage.getHighScore(ModuleIdent.HEROES);
        // Ties do not count: a score equal to the stored best neither saves nor sets newHighscore.
        if (highscoreNew > highscoreOld) {
            ScoreStorage.saveHighScore(ModuleIdent.HEROES, highscoreNew);
            // a new highscore has been set
            newHighscore = true;

            int rankNew = HeroUnlocks.getRank(highscoreNew);
            int rankOld = HeroUnlocks.getRank(highscoreOld);
            // highscore changes only when the rank changes, so a new best within the same rank
            // leaves it at -1 while newHighscore becomes true.
            if (rankNew != rankOld) {
                highscore = rankNew;
            }
        }
    }
}
