/*
 * Two obstacle kinds, named like two Anomaly constants but a separate type.
 */
package com.meldelin.snakenimm2.enums;

public enum Obstacle {
    CONFUSED_DIRECTIONS,
    PHYSICAL_OBSTACLE
}
