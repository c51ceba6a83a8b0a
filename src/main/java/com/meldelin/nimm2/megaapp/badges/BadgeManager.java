/*
 * Runs the badge rules against the stored BadgeState: evaluate checks a game record, and
 * onAppLaunch repairs the state and then counts the launch. Each run loads the state once, lets
 * the rules change it in order, saves it and returns the newly granted badges.
 */
package com.meldelin.nimm2.megaapp.badges;

import com.badlogic.gdx.utils.Array;

import unnamed.ModuleRecord;

public class BadgeManager {
    private static final Array<BadgeRule> hitRules = new Array<BadgeRule>();
    private static final Array<BadgeRule> launchRules = new Array<BadgeRule>();

    static {
        // Order matters: HighScoreRule needs FIRST_PLAY to be held already, and ThousandPointsRule
        // adds the score before the larger thresholds test it.
        hitRules.add(new HighScoreRule());
        hitRules.add(new FirstPlayRule());
        hitRules.add(new ThreeStarsRule());
        hitRules.add(new AllGamesRule());
        hitRules.add(new ThousandPointsRule());
        hitRules.add(new TenThousandPointsRule());
        hitRules.add(new HundredThousandPointsRule());
        launchRules.add(new AppLaunchRule());
    }

    public Array<Badge> evaluate(ModuleRecord record) {
        return runRules(record, hitRules);
    }

    public Array<Badge> onAppLaunch() {
        BadgeState.load().addMissingGameEntries();
        BadgeState.load().grantFirstPlayToAll();
        return runRules(null, launchRules);
    }

    private Array<Badge> runRules(ModuleRecord record, Array<BadgeRule> rules) {
        Array<Badge> award = new Array<Badge>();
        BadgeState state = BadgeState.load();
        for (BadgeRule rule : rules) {
            Badge r = rule.award(state, record);
            if (r != null)
                award.add(r);
        }
        state.save();
        return award;
    }
}
