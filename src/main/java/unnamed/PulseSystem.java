/*
 * Moves an ArrowHint's arrow with smooth2 easing on each update, and recomputes both endpoints
 * from the arrow whenever the owner fires "resize".
 */
package unnamed;

import my.altenor.states.GraphicsSystem;

/**
 * Moves the arrow between its starting value and that value minus half of arrow.getHeight(), reversing
 * direction each time progress reaches 1.
 */
public class PulseSystem extends GraphicsSystem {
    private final ArrowHint owner;
    /**
     * Starting at 1 makes the first update place the arrow at maxValue and reverse, so the swing
     * begins from the lowered position.
     */
    private float progress = 1;
    private int direction = 1;
    private float minValue;
    private float maxValue;

    public PulseSystem(final ArrowHint owner) {
        this.owner = owner;
        minValue = owner.arrow.getY();
        // maxValue is half the arrow's height below minValue; e.g. y 100 and height 40 give 100
        // and 80.
        maxValue = owner.arrow.getY() - owner.arrow.getHeight() * 0.5f;
        owner.addListener("resize", new Callback() {
            @Override
            public void invoke(Object... args) {
                minValue = owner.arrow.getY();
                maxValue = owner.arrow.getY() - owner.arrow.getHeight() * 0.5f;
            }
        });
    }

    @Override
    public void update(float deltaTime) {
        float curValue;

        if (direction == 1) {
            curValue = com.badlogic.gdx.math.Interpolation.smooth2.apply(minValue, maxValue,
                    com.badlogic.gdx.math.MathUtils.clamp(progress / 1, 0f, 1f));
        } else {
            curValue = com.badlogic.gdx.math.Interpolation.smooth2.apply(maxValue, minValue,
                    com.badlogic.gdx.math.MathUtils.clamp(progress / 1, 0f, 1f));
        }
        owner.arrow.setY(curValue);

        progress += deltaTime;

        // Resets to 0 instead of keeping the overshoot, so each half-swing lasts at least one
        // second whatever the frame length.
        if (progress >= 1) {
            progress = 0;
            direction *= -1;
        }
    }
}
