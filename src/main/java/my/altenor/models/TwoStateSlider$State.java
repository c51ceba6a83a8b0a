/*
 * Enum with two constants, ENABLED and DISABLE, and no behavior.
 */
package my.altenor.models;

public enum TwoStateSlider$State {
        ENABLED,
        DISABLE
    }
