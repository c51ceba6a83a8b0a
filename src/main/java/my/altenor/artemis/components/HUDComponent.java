/*
 * Empty pooled marker component with no fields; reset has nothing to clear.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;

public class HUDComponent extends PooledComponent {

    @Override
    protected void reset() {

    }
}
