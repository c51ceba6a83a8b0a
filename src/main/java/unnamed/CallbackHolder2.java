/*
 * Pooled component holding start, end and repeat Runnable arrays; reset nulls all three so a
 * reused instance carries no earlier actions.
 */
package unnamed;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class CallbackHolder2 implements Component, Pool.Poolable {

    public Runnable[] startActions, endActions, repeatActions;

    @Override
    public void reset() {
        this.startActions = null;
        this.endActions = null;
        this.repeatActions = null;
    }

}
