package unnamed;

/**
 * Poolable component without data.
 */
public class ResettableComponent2 implements com.badlogic.ashley.core.a, com.badlogic.gdx.utils.e0.a {

    /**
     * Nothing to reset, since the component holds no fields.
     */
    @Override
    public void reset() {

    }
}
