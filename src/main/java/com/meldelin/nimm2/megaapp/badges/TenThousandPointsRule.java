package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

class TenThousandPointsRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        }

        // ThousandPointsRule, which runs first, has added this score. For example, 9950 plus 80
        // gives 10030, which awards the badge once.
        if (state.getPoints() - record.getIndex() < 10000) {
            if (state.getPoints() >= 10000) {
                state.getBadges().add(Badge.MORE_THAN_10000_POINTS);
                return Badge.MORE_THAN_10000_POINTS;
            }
        }
        return null;
    }

}
