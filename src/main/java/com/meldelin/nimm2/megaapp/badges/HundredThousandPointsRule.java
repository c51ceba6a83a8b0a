package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

class HundredThousandPointsRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        }

        // ThousandPointsRule, which runs first, has added this score. For example, 99950 plus 80
        // gives 100030, which awards the badge once.
        if (state.getPoints() - record.getIndex() < 100000) {
            if (state.getPoints() >= 100000) {
                state.getBadges().add(Badge.MORE_THAN_100000_POINTS);
                return Badge.MORE_THAN_100000_POINTS;
            }
        }
        return null;
    }

}
