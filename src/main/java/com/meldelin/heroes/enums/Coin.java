/*
 * Coin kinds; rand picks one uniformly through MathUtils.random over 0 to length minus one, with
 * both ends included.
 */
package com.meldelin.heroes.enums;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;

public enum Coin {
    NORMAL,
    BONUS_STAR,
    BONUS_MANAPOTION,
    BONUS_JELLY;

    private static RandomXS128 rand = new RandomXS128();

    public static Coin rand() {
        return Coin.values()[MathUtils.random(0, Coin.values().length - 1)];
    }
}
