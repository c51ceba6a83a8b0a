/*
 * Pooled holder for a SpineModel and a disabled flag; reset drops the model reference and clears
 * the flag.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;

import my.altenor.models.SpineModel;

public class SpineComponent extends PooledComponent {

    public SpineModel spine;
    public boolean disabled;

    @Override
    protected void reset() {
        spine       = null;
        disabled    = false;
    }

}
