/*
 * Once, at world initialization, shows the best-score board with the larger of the module's stored
 * high score and the app-wide best score.
 */
package com.meldelin.superpaczka.menu;

import com.artemis.Manager;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.ScoreStorage;

class BestScoreSetupSystem extends Manager {
    private BestScoreBoard bestScoreBoard;

    @Override
    protected void initialize() {
        super.initialize();

        int hs = Math.max(ScoreStorage.getHighScore(ModuleIdent.SUPER_PACZKA), MegaAppScores.getBestScore());
        // If both scores are zero or less, the board keeps its prior state, which is hidden for a
        // new board.
        if (hs > 0) {
            bestScoreBoard.enabled = true;
            bestScoreBoard.bestScore = hs;
        }
    }
}
