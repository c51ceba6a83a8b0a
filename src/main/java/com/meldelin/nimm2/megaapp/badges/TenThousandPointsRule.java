package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

class TenThousandPointsRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        }

        // Points are added only below 10000. For example, 9950 plus 80 gives 10030, which awards
        // the badge once.
        if (state.getPoints() < 10000) {
            state.setPoints(state.getPoints() + record.getIndex());
            if (state.getPoints() >= 10000) {
                state.getBadges().add(Badge.MORE_THAN_10000_POINTS);
                return Badge.MORE_THAN_10000_POINTS;
            }
        }
        return null;
    }

}
