/*
 * Field-less pooled component; its presence alone tags an entity, so reset clears nothing.
 */
package com.meldelin.happiesnimm2.components;

import com.artemis.PooledComponent;

public class BgComponent extends PooledComponent {

    @Override
    protected void reset() {
    }
}
