/*
 * Obstacle kinds with two pickers: rand draws from the first twelve constants and randBranch from
 * the last two.
 */
package com.meldelin.heroes.enums;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;

public enum Obstacle {
    FOUNTAIN,
    STREET_LAMP,
    BENCH,
    FIRE,
    BALLOON,
    DRON,
    STREET_LAMP2,
    BEE,
    BIN,
    KITE,
    HYDRANT,
    SIGN,
    // branches
    BRANCH1,
    BRANCH2;

    private static RandomXS128 rand = new RandomXS128();
    private static int last = 0;

    /**
     * nextInt(14 - 3 + 1) is nextInt(12), which yields 0 to 11, so the branches never come out.
     * The loop redraws until the index differs from the previous one, so no obstacle repeats back
     * to back. Because last starts at 0, FOUNTAIN cannot be the first pick.
     */
    public static Obstacle rand() {
        int index = last;
        while (index == last) {
            index = rand.nextInt(values().length - 3 + 1);
        }
        last = index;
        return Obstacle.values()[index];
    }

    /**
     * This is random(12, 13) with both ends included, so it depends on the branches staying the
     * last two constants.
     */
    public static Obstacle randBranch() {
        return Obstacle.values()[MathUtils.random(Obstacle.values().length - 2, Obstacle.values().length - 1)];
    }
}
