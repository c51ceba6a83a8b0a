/*
 * Pooled component with no fields, so its reset has no state to clear.
 */
package com.meldelin.wiezanimm2.components;

import com.artemis.PooledComponent;

public class GameOverElementComponent extends PooledComponent {

    @Override
    protected void reset(){

    }
}
