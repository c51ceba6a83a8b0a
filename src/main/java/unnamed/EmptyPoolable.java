package unnamed;

/** Poolable component without data. */
public class EmptyPoolable implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {
    /**
     * There is nothing to clear, so reset is a no-op.
     */
    @Override
    public void reset() {
    }
}
