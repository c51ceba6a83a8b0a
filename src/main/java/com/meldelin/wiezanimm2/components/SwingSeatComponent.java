/*
 * Pooled component with no fields, so reset has nothing to clear.
 */
package com.meldelin.wiezanimm2.components;

import com.artemis.PooledComponent;

public class SwingSeatComponent extends PooledComponent {

    @Override
    protected void reset(){

    }
}
