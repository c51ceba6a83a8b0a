/*
 * Poolable component holding a Runnable; reset nulls it so a reused instance carries no old
 * callback.
 */
package unnamed;

public class ResettableCallback implements com.badlogic.ashley.core.Component, com.badlogic.gdx.utils.Pool.Poolable {

    public Runnable callback;

    @Override
    public void reset() {
        callback = null;
    }
}
