/*
 * Lists map element kinds in three ordered groups (ground fixtures, ground obstacles, flying
 * obstacles) and picks random ones. The group pickers depend on declaration order: each group
 * occupies a contiguous ordinal range, so a constant added outside its group's bounds changes what
 * the picks can return.
 */
package com.meldelin.happiesnimm2.enums;

import com.badlogic.gdx.math.MathUtils;

public enum MapElementFixture {
    // ground fixtures
    GROUND_GRASS,
    GROUND_BUSH,
    GROUND_TREE,
    GROUND_SUNGLASSES,
    GROUND_NEWSPAPER,
    GROUND_FLOWER,

    // ground obstacles
    GROUND_TRUNK,
    GROUND_STONE,
    GROUND_BASKET,
    GROUND_CAP,
    GROUND_SHUTTLECOCK,
    GROUND_ROCKET,
    GROUND_BALL,
    GROUND_ACORN,
    GROUND_STORK,
    GROUND_MOLE,
    GROUND_RABBIT,
    GROUND_FOX,
    GROUND_ANT,
    GROUND_SNAIL,
    GROUND_FROG,


    FLYING_LADYBUG,
    FLYING_OWL,
    FLYING_BEE,
    FLYING_KITE,
    FLYING_DUCK


    ;
    /**
     * Uniform over all constants; values() builds a new array on each call, here twice.
     */
    public static MapElementFixture rand() {
        return MapElementFixture.values()[MathUtils.random(0, MapElementFixture.values().length-1)];
    }

    /**
     * MathUtils.random(int,int) includes both ends, so FLYING_DUCK can be chosen as well as
     * FLYING_LADYBUG.
     */
    public static MapElementFixture randFlyingObstacle(){
        return MapElementFixture.values()[MathUtils.random(FLYING_LADYBUG.ordinal(),FLYING_DUCK.ordinal())];
    }

    /**
     * Covers GROUND_TRUNK through GROUND_FROG inclusive; a new obstacle must sit between them to
     * be picked.
     */
    public static MapElementFixture randGroundObstacle(){
        return MapElementFixture.values()[MathUtils.random(GROUND_TRUNK.ordinal(),GROUND_FROG.ordinal())];
    }
}
