/*
 * Holds the snake's starting length as a shared, reassignable static value.
 */
package com.meldelin.snakenimm2.configs;

public class SnakeLimits {
    public static int startLength = 100;
}
