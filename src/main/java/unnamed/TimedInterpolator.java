/*
 * Eases from start to end over duration. Each update adds dt to elapsed and returns
 * interpolation.apply at progress elapsed divided by duration, clamped to 0..1.
 */
package unnamed;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;

/**
 * Interpolates between two values over a given duration.
 */
public class TimedInterpolator {

    public static final Interpolation DEFAULT_INTERPOLATION = Interpolation.fade;

    private float duration;
    private float end;
    private float start;
    private float elapsed;
    private Interpolation interpolation;

    public TimedInterpolator(float start, float end, float duration) {
        this(DEFAULT_INTERPOLATION, start, end, duration);
    }

    public TimedInterpolator(Interpolation interpolation, float start, float end, float duration) {
        this.duration = duration;
        this.start = start;
        this.end = end;
        this.interpolation = interpolation;
    }

    public float update(float dt) {

        // elapsed stops growing once it reaches duration, and the clamp absorbs any overshoot from
        // the last step. With Interpolation.linear, start 0, end 10 and duration 2, an elapsed of
        // 1 gives 5.
        if (elapsed < duration)
            elapsed += dt;

        return interpolation.apply(start, end, MathUtils.clamp(elapsed / duration, 0, 1)); // hold value at 1
    }
}
