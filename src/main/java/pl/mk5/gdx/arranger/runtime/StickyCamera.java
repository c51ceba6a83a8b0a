/*
 * Pooled marker component with no data, so reset has nothing to restore.
 */
package pl.mk5.gdx.arranger.runtime;

import com.artemis.PooledComponent;

public class StickyCamera extends PooledComponent {

    @Override
    protected void reset() {
    }

}
