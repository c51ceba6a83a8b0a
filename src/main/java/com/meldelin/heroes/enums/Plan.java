/*
 * Plain list of eleven plan kinds, with no fields or methods.
 */
package com.meldelin.heroes.enums;

public enum Plan {
    PLANTS,
    MOUNTAINS,
    GROUND,
    CLOUDS,
    GRASS,
    BUILDINGS1,
    BUILDINGS2,
    BUILDINGS3,
    SUPER_PLAN,
    TOP_TREES,
    TREES
}
