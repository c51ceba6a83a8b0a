/*
 * Marks something as alive or dead; only these two states exist.
 */
package com.meldelin.snakenimm2.enums;

public enum LifeState {
    ALIVE, DEAD
}
