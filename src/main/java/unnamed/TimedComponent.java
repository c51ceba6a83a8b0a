/*
 * Base Ashley system that tracks elapsed time against a duration supplied by the subclass;
 * re-enabling processing restarts elapsed at zero.
 */
package unnamed;

public abstract class TimedComponent extends com.badlogic.ashley.core.EntitySystem {

    protected float duration = computeDuration();
    protected float elapsed;

    @Override
    public void setProcessing(boolean enabled) {
        super.setProcessing(enabled);
        if (enabled) {
            elapsed = 0;
        }
    }

    public float getElapsed() {
        return elapsed;
    }

    public abstract float computeDuration();

}
