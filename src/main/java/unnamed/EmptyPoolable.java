package unnamed;

/** Poolable component without data. */
public class EmptyPoolable implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {
    /**
     * There is nothing to clear, so reset is a no-op.
     */
    @Override
    public void reset() {
    }
}
