/*
 * Pooled distance and angle pair, both set to zero when the component is reset.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;

public class PolarCoordinatesComponent extends PooledComponent {

    public float distance;
    public float angle;

    @Override
    protected void reset() {
        distance = 0;
        angle    = 0;;
    }
}
