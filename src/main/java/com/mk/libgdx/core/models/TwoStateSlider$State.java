/*
 * Enumeration with two constants, ENABLED and DISABLE, for slider state.
 */
package com.mk.libgdx.core.models;

public enum TwoStateSlider$State {
    ENABLED, DISABLE;
}
