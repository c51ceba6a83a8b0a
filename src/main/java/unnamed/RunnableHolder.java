/*
 * Pooled component holding one callback; reset clears it, so a reused instance carries none.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class RunnableHolder implements Component, Pool.Poolable {

    public Runnable callback;

    @Override
    public void reset() {
        this.callback = null;
    }

}
