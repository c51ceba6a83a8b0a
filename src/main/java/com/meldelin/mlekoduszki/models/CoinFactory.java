/*
 * Decides, for each drop, between a plain coin and one of three special coins, using two rolls
 * against public static limits that can be changed at runtime.
 */
package com.meldelin.mlekoduszki.models;

import com.badlogic.gdx.math.MathUtils;

import com.meldelin.mlekoduszki.MlekoduszkiAppConfig;
import com.meldelin.mlekoduszki.models.coins.FruitCoin;
import com.meldelin.mlekoduszki.models.coins.StarCoin;
import com.meldelin.mlekoduszki.models.coins.WhirlCoin;

public class CoinFactory {
    public static int specialChance;
    public static int commonLimit;
    public static int rareLimit;

    public static Coin createCoin(final float x, final float y) {
        // random(0, 100) is inclusive and has 101 values. With specialChance 4, a special coin
        // comes up 4 times in 101, and never while noSpecialCoins is set.
        if (MathUtils.random(0, 100) < CoinFactory.specialChance && !MlekoduszkiAppConfig.noSpecialCoins) {
            // The second roll gives a star for 0-20 (21 of 101), a whirl for 21-30 (10 of 101) and
            // fruit for 31-100 (70 of 101); a whirl needs commonLimit below rareLimit.
            final int n = MathUtils.random(0, 100);
            if (n <= CoinFactory.commonLimit) {
                return new StarCoin(x, y);
            }
            if (n <= CoinFactory.rareLimit) {
                return new WhirlCoin(x, y);
            }
            return new FruitCoin(FruitCoin.FruitType.getRandom(), x, y);
        }
        return new Coin(x, y);
    }

    static {
        // Defaults; the rolls read these fields on every call, so later changes take effect at
        // once.
        CoinFactory.specialChance = 4;
        CoinFactory.commonLimit = 20;
        CoinFactory.rareLimit = 30;
    }
}
