package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

/**
 * Callback that InputSystem runs when a touch is released over the entity's bounds.
 */
public class ReleaseComponent implements Component, Pool.Poolable {

    public Runnable callback;

    @Override
    public void reset() {
        callback = null;
    }
}
