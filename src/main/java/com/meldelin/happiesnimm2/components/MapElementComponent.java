/*
 * Pooled component tagging an entity with its MapElementFixture kind; reset nulls it, so a reused
 * instance has no fixture until one is set.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;
import com.meldelin.happiesnimm2.enums.MapElementFixture;

public class MapElementComponent extends PooledComponent {
    public MapElementFixture fixture;

    @Override
    protected void reset() {
        fixture = null;
    }
}
