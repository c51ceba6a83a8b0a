/*
 * Two weather states; declaration order gives DAY ordinal 0, NIGHT 1.
 */
package com.meldelin.snakenimm2.enums;

public enum Weather {
    DAY, NIGHT
}
