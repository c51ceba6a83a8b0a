/*
 * Names five coin kinds, from normal coins to confused directions.
 */
package com.meldelin.snakenimm2.enums;

public enum CoinType {
    NORMAL, TIME_BONUS, STAR_BONUS,
    //bonuses
    WALL_BONUS,
    //negatives
    CONFUSED_DIRECTIONS
}
