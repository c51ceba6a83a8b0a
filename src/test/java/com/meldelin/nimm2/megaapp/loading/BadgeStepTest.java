/*
 * Checks that BadgeStep takes the score recorded by MegaAppScores only when leaving a game, and
 * consumes it: 600 from snake gives one star, a high score of 600 and a best score reset to 0.
 */
package com.meldelin.nimm2.megaapp.loading;

import static org.junit.jupiter.api.Assertions.*;

import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.badges.BadgeState;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.HeadlessGdx;

import org.junit.jupiter.api.Test;

import unnamed.ScoreStorage;

class BadgeStepTest {

    @Test
    void gameScoreIsReadOnceWhenLeavingTheGame() {
        HeadlessGdx.start();
        ScoreStorage.getPreferences().clear();
        ScoreStorage.getPreferences().flush();
        LoadingSystem system = new LoadingSystem(ModuleIdent.SNAKE, ModuleIdent.MAP);

        MegaAppScores.recordScore(600);
        new BadgeStep().start(system, ModuleIdent.SNAKE, ModuleIdent.MAP);
        assertEquals(0, MegaAppScores.getBestScore());
        assertEquals(1, (int) ScoreStorage.getStarCounts().get(ModuleIdent.SNAKE.getIdent()));
        assertEquals(600, ScoreStorage.getHighScore(ModuleIdent.SNAKE));

        // leaving again without a new score adds nothing
        new BadgeStep().start(system, ModuleIdent.SNAKE, ModuleIdent.MAP);
        // A second exit with the best score at 0 leaves the points at 600.
        assertEquals(600, (int) BadgeState.load().getPoints());
        // leaving the map scores nothing
        MegaAppScores.recordScore(700);
        // Leaving the map keeps the recorded 700 untouched.
        new BadgeStep().start(system, ModuleIdent.MAP, ModuleIdent.SNAKE);
        assertEquals(700, MegaAppScores.getBestScore());
    }
}
