/*
 * Four movement directions, with ordinals in order left, right, up, down.
 */
package com.meldelin.snakenimm2.enums;

public enum MoveDirection {
    LEFT, RIGHT, UP, DOWN
}
