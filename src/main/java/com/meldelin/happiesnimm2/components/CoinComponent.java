/*
 * Pooled component with a points increment (default 1) and a dirty flag; reset restores both
 * defaults so a reused instance matches a fresh one.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;

public class CoinComponent extends PooledComponent {
    public int pointsUp = 1;
    public boolean dirty;

    @Override
    protected void reset() {
        pointsUp = 1;
        dirty = false;
    }
}
