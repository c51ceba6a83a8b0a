/*
 * Shared holder of the current score and the Boomki high score, created on first use. Play adds
 * points through addScore, capped at 99999. saveHighScore compares the score with the cached best,
 * and on a higher score it writes to ScoreStorage and raises newHighscore. reset clears the score
 * and the flag for the next game. Sound on/off is passed through to SoundManager.
 */
package com.meldelin.boomki;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.SoundManager;

import unnamed.ScoreStorage;

public class ScoreManager {
    private static ScoreManager instance = null;
    private int score = 0;
    private int highScore = 0;
    private boolean newHighscore = false;

    public static ScoreManager getInstance() {
        if(instance == null) {
            instance = new ScoreManager();
        }
        return instance;
    }

    public static ScoreManager getManager() {
        return getInstance();
    }

    public static boolean isSoundEnabled() {
        return SoundManager.isSoundOn();
    }

    public ScoreManager() {
        // Read once here; saveHighScore compares against this value and raises it on a new best.
        highScore = ScoreStorage.getHighScore(ModuleIdent.BOOMKI);
    }

    /**
     * Reads storage again on each call instead of returning the cached highScore.
     */
    public int loadHighScore() {
        return ScoreStorage.getHighScore(ModuleIdent.BOOMKI);
    }

    public int getScore() {
        return score;
    }

    public boolean isNewHighscore() {
        return newHighscore;
    }

    public void reset() {
        score = 0;
        newHighscore = false;
    }

    public void saveHighScore() {
        // A score equal to the best does not count, so the flag stays false.
        if(score > highScore) {
            ScoreStorage.saveHighScore(ModuleIdent.BOOMKI, score);
            highScore = score;
            newHighscore = true;
        }
    }

    public void addScore(int change) {
        // The score is clamped at 99999: 99950 + 100 gives min(100050, 99999) = 99999. Once at the
        // cap, any further change, even a negative one, leaves the score at 99999.
        if(score < 99999) {
            score = Math.min(score + change, 99999);
        } else {
            score = 99999;
        }
    }

    public void setSoundEnabled(boolean soundEnabled) {
        SoundManager.setSoundOn(soundEnabled);
    }
}
