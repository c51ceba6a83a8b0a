/*
 * Pooled Ashley component with one Runnable field, which is set to null on reset.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class CallbackComponent implements Component, Pool.Poolable {

    public Runnable callback;

    @Override
    public void reset() {
        callback = null;
    }

}
