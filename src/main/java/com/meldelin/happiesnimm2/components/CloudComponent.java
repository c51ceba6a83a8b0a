/*
 * Pooled component holding one speed value, zeroed by reset so a reused instance starts still.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;

public class CloudComponent extends PooledComponent {

    public float speed;

    @Override
    protected void reset() {
        speed = 0;
    }
}
