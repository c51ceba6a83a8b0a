package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

class HundredThousandPointsRule implements BadgeRule {

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (record == null) {
            return null;
        }

        // Points are added only below 100000. For example, 99950 plus 80 gives 100030, which
        // awards the badge once.
        if (state.getPoints() < 100000) {
            state.setPoints(state.getPoints() + record.getIndex());
            if (state.getPoints() >= 100000) {
                state.getBadges().add(Badge.MORE_THAN_100000_POINTS);
                return Badge.MORE_THAN_100000_POINTS;
            }
        }
        return null;
    }

}
