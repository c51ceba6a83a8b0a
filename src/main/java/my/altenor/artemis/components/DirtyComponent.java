/*
 * Empty pooled marker component; its presence on an entity is its only data.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;

public class DirtyComponent extends PooledComponent {


    @Override
    protected void reset() {

    }
}
