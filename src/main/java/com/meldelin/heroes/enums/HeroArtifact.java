/*
 * Two hero artifact kinds, DUST and CAPE, with no behaviour attached.
 */
package com.meldelin.heroes.enums;

public enum HeroArtifact {
    DUST,
    CAPE
}
