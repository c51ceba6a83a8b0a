/*
 * Field-less pooled component used as a presence tag; reset has nothing to clear.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;

public class PlanetGravityComponent extends PooledComponent {

    @Override
    protected void reset() {

    }
}
