package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;
import unnamed.ScoreStorage;

class ThreeStarsRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        }
        ScoreStorage.getStarCounts();
        // Returned only for the first record whose getPriority() is 3 for a game. The per-game set
        // keeps one copy.
        if (record.getPriority() == 3
                && state.badgesFor(record.getModule()).add(Badge.THREE_STARS)) {
            return Badge.THREE_STARS;
        }
        return null;
    }

}
