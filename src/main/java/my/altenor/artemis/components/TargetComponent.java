/*
 * Pooled pair of floats, a target and a current value, both zero by default and after reset.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;

public class TargetComponent extends PooledComponent {

    public float target  = 0;
    public float current = 0;


    @Override
    public void reset() {
        target      = 0;
        current     = 0;
    }
}
