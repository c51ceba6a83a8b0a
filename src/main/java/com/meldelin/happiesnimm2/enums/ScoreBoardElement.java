/*
 * Names the four score board pieces: two corners plus top and bottom borders.
 */
package com.meldelin.happiesnimm2.enums;

public enum ScoreBoardElement {
    LEFT_CORNER,
    RIGHT_CORNER,
    TOP_BORDER,
    BOTTOM_BORDER
}
