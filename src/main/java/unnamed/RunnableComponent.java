/*
 * Pooled component holding one callback; reset() clears it before the component is reused.
 */
package unnamed;

public class RunnableComponent implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    public Runnable callback;

    @Override
    public void reset() {
        callback = null;
    }
}
