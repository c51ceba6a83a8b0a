/*
 * Counts app launches up to ten, granting THIRD_TIME_IN_APP at the third and TEN_TIME_IN_APP at
 * the tenth.
 */
package com.meldelin.nimm2.megaapp.badges;

import unnamed.ModuleRecord;

class AppLaunchRule implements BadgeRule {
    /**
     * Static, so only the first call per class load counts; later calls in the same process return
     * null.
     */
    private static boolean countedThisSession;

    @Override
    public Badge award(BadgeState state, ModuleRecord record) {
        if (countedThisSession)
            return null;
        countedThisSession = true;

        // Past 10 the counter stops, so each badge can come only once.
        if (state.getAppLaunches() < 10) {
            state.setAppLaunches(state.getAppLaunches() + 1);
            if (state.getAppLaunches() == 3) {
                state.getBadges().add(Badge.THIRD_TIME_IN_APP);
                return Badge.THIRD_TIME_IN_APP;
            } else if (state.getAppLaunches() == 10) {
                state.getBadges().add(Badge.TEN_TIME_IN_APP);
                return Badge.TEN_TIME_IN_APP;
            }
        }
        return null;
    }
}
