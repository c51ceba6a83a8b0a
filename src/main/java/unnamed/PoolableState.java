package unnamed;

public class PoolableState implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {
    public float offsetX;
    public float offsetY;
    public boolean enabled = true;
    public int multiplier = 1;

    /**
     * Puts every field back to its initial value before the pooled instance is reused.
     */
    @Override
    public void reset() {
        offsetX = 0f;
        offsetY = 0f;
        enabled = true;
        multiplier = 1;
    }
}
