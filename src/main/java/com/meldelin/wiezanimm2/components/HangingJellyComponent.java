/*
 * Pooled component without fields; reset is empty because nothing is stored.
 */
package com.meldelin.wiezanimm2.components;

import com.artemis.PooledComponent;

public class HangingJellyComponent extends PooledComponent {
    @Override
    protected void reset(){

    }
}
