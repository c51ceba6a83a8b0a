/*
 * Pooled Ashley component; reset restores the declared defaults, so a recycled instance starts
 * with zero offsets, enabled and multiplier 1.
 */
package unnamed;

public class PoolableState implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
    public float offsetX;
    public float offsetY;
    public boolean enabled = true;
    public int multiplier = 1;

    @Override
    public void reset() {
        offsetX = 0f;
        offsetY = 0f;
        enabled = true;
        multiplier = 1;
    }
}
