/*
 * Enum of the three coin kinds: NORMAL, MULTIPLIER and TIME.
 */
package com.meldelin.happiesnimm2.enums;

public enum CoinType {NORMAL,MULTIPLIER,TIME}
