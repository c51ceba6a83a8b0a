/*
 * Two difficulty settings; declaration order gives EASY ordinal 0, HARD 1.
 */
package com.meldelin.snakenimm2.enums;

public enum DifficultyLevel {
     EASY,HARD
}
