/*
 * Holds fixed choices for snake movement, tail and input handling, a changeable movement speed and
 * an unset marker value, and declares the enums those choices come from.
 */
package com.meldelin.snakenimm2.configs;

public class SnakeConfig {
    /**
     * The three strategy fields are final, so changing one means editing these initializers, while
     * movementSpeed and unsetValue can be reassigned at run time.
     */
    public static final MovementStyle movementStyle = MovementStyle.PATH_FOLLOW_REALISTIC;
    public static final TailStrategy tailStrategy = TailStrategy.NORMAL;
    public static final InputStrategy inputStrategy = InputStrategy.RELATIVE_TO_HEAD;
    public static float movementSpeed = 0.06f;
    public static float unsetValue = -1f;


    public enum InputStrategy {
        RELATIVE_TO_HEAD, RELATIVE_TO_HEAD_TRIANGLES, STATIC
    }

    public enum TailStrategy {
        NORMAL,
        LINEAR_INTERPOLATION,
        TRANSLATION
    }

    public enum MovementStyle {
        PATH_FOLLOW, PATH_FOLLOW_REALISTIC, TOTAL_REALISTIC
    }


}
