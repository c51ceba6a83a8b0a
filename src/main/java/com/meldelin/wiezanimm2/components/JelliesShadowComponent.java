package com.meldelin.wiezanimm2.components;

import com.artemis.PooledComponent;

/**
 * Marker for shadows caused by jellies.
 */
public class JelliesShadowComponent extends PooledComponent {

    /**
     * There are no fields, so the pooled reset is left empty.
     */
    @Override
    protected void reset(){

    }
}
