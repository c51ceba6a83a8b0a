/*
 * Interpolation driven by a table of evenly spaced samples: alpha is clamped to 0..1, and inside
 * that range the result blends the two neighbouring samples linearly.
 */
package unnamed;

abstract class LookupInterpolation extends com.badlogic.gdx.math.Interpolation {
    private final float[] samples;

    private final float step;

    protected LookupInterpolation(float[] samples) {
        this.samples = samples;
        this.step = 1f / (this.samples.length - 1);
    }

    @Override
    public float apply(float alpha) {

        if (alpha >= 1f) {
            return 1.0f;
        }

        if (alpha <= 0.0f) {
            return 0.0f;
        }

        // With five samples, alpha 0.6 gives index 2, step 0.25 and a blend of 0.4 between samples
        // 2 and 3.
        int index = Math.min((int) (alpha * (samples.length - 1)), samples.length - 2);

        // solve for in-between point
        return samples[index] + ((alpha - step * index) / step) * (samples[index + 1] - samples[index]);
    }

}
