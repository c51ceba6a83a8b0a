/*
 * Bonus kinds; rand picks one uniformly, since MathUtils.random includes both ends.
 */
package com.meldelin.heroes.enums;

import com.badlogic.gdx.math.MathUtils;

public enum Bonus {
    SUPER_FLY,
    INVISIBLE,
    EXTRA_POINTS;

    public static Bonus rand() {
        return Bonus.values()[MathUtils.random(0, Bonus.values().length - 1)];
    }
}
