/*
 * Stores the record's index as the game's high score whenever it beats the saved one, and grants
 * HIGH_SCORE once per game, only if FIRST_PLAY is already held.
 */
package com.meldelin.nimm2.megaapp.badges;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import java.util.Set;

import unnamed.ModuleRecord;
import unnamed.ScoreStorage;

class HighScoreRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        }

        int highScore = ScoreStorage.getHighScore(record.getModule());
        // Strictly greater, so a tie saves nothing. The score is saved even without a badge, as on
        // a first play.
        if (record.getIndex() > highScore) {
            ScoreStorage.saveHighScore(record.getModule(), record.getIndex());
            Set<ModuleIdent> highScoreIdents = state.getHighScoreIdents();
            if (state.badgesFor(record.getModule()).contains(Badge.FIRST_PLAY) && !highScoreIdents.contains(record.getModule())) {
                highScoreIdents.add(record.getModule());
                state.badgesFor(record.getModule()).add(Badge.HIGH_SCORE);
                return Badge.HIGH_SCORE;
            }
        }
        return null;
    }

}
