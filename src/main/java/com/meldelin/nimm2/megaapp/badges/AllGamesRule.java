/*
 * Grants the global ALL_GAMES badge once every game in ModuleIdent.games() holds FIRST_PLAY in its
 * per-game set.
 */
package com.meldelin.nimm2.megaapp.badges;

import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import unnamed.ModuleRecord;

class AllGamesRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (state.getBadges().contains(Badge.ALL_GAMES))
            return null;

        boolean allScenes = true;
        ModuleIdent[] games = ModuleIdent.games();
        // Checks all games without stopping early; an empty array leaves allScenes true, so the
        // badge is granted.
        for (ModuleIdent game : games) {
            if (!state.badgesFor(game).contains(Badge.FIRST_PLAY))
                allScenes = false;
        }

        if (allScenes) {
            state.getBadges().add(Badge.ALL_GAMES);
            return Badge.ALL_GAMES;
        }
        return null;
    }

}
