package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

class ThousandPointsRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        }

        // Every score is added to the points total here, once; the badge comes when the total
        // first reaches 1000. For example, 950 plus 80 gives 1030, which awards the badge once.
        state.setPoints(state.getPoints() + record.getIndex());
        if (state.getPoints() - record.getIndex() < 1000) {
            if (state.getPoints() >= 1000) {
                state.getBadges().add(Badge.MORE_THAN_1000_POINTS);
                return Badge.MORE_THAN_1000_POINTS;
            }
        }
        return null;
    }

}
