/*
 * Names four walls, one per side: left, right, top, bottom.
 */
package com.meldelin.snakenimm2.enums;

public enum Wall {
    LEFT, RIGHT, TOP, BOTTOM
}
