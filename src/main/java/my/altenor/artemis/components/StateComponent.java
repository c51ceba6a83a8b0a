/*
 * Pooled state and duration floats, an enabled flag defaulting to true and a sign defaulting to 1;
 * reset restores these defaults.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;

public class StateComponent extends PooledComponent {

    public float state ;
    public float duration ;
    public boolean   enabled= true;;

    public int sign = 1;

    @Override
    public void reset() {
        state    = 0.f;
        duration = 0.f;
        enabled  = true;
        sign  = 1;
    }
}
