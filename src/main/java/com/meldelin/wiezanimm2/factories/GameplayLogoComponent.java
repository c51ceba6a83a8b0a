package com.meldelin.wiezanimm2.factories;

import com.artemis.PooledComponent;

/**
 * Fieldless marker, so the pooled reset below has nothing to clear.
 */
public class GameplayLogoComponent extends PooledComponent {
    @Override
    protected void reset(){

    }
}
