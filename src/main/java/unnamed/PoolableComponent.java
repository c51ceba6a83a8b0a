/*
 * Ashley component with an empty reset, so pooling leaves it unchanged.
 */
package unnamed;

public
class PoolableComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
    @Override
    public void reset() {

    }
}
