/*
 * Keeps the current score and starting level as shared static fields, adds points to the score,
 * and reads or updates the SNAKE best score through ScoreStorage.
 */
package com.meldelin.snakenimm2.configs;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.ScoreStorage;

public class GameProgress {

    public static int score = 0;
    public static int startLevel = 1;
    public static void addScore(int amount){
        if(score + amount < Integer.MAX_VALUE){
            score = score + amount;
        }
    }

    /**
     * The parameter shadows the static score field, so this stores the argument, not the running
     * score.
     */
    public static void saveBestScore(int score){

        ScoreStorage.updateHighScore(ModuleIdent.SNAKE, score);
    }

    public static int getBestScore() {

        return ScoreStorage.getHighScore(ModuleIdent.SNAKE);
    }
}
