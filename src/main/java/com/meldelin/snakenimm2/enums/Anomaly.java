/*
 * Names five gameplay anomalies, from slowing down to a physical obstacle.
 */
package com.meldelin.snakenimm2.enums;

public enum Anomaly {
    SLOW_DOWN,
    MORE_POINTS,
    NO_WALLS,
    CONFUSED_DIRECTIONS,
    PHYSICAL_OBSTACLE
}
