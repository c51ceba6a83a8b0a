package unnamed;

import my.altenor.states.GraphicsSystem;

/**
 * Moves the arrow between its starting value and that value minus half of arrow.E(), reversing
 * direction each time progress reaches 1.
 */
public class PulseSystem extends GraphicsSystem {
    private final ArrowHint owner;
    private float progress = 1;
    private int direction = 1;
    private float minValue;
    private float maxValue;

    public PulseSystem(final ArrowHint owner) {
        this.owner = owner;
        minValue = owner.arrow.N();
        maxValue = owner.arrow.N() - owner.arrow.E() * 0.5f;
        // Both ends are recomputed on resize so the pulse follows the new layout.
        owner.on("resize", new Callback() {
            @Override
            public void invoke(Object... args) {
                minValue = owner.arrow.N();
                maxValue = owner.arrow.N() - owner.arrow.E() * 0.5f;
            }
        });
    }

    @Override
    public void update(float deltaTime) {
        float curValue;

        if (direction == 1) {
            curValue = com.badlogic.gdx.math.d.c.a(minValue, maxValue,
                    com.badlogic.gdx.math.f.a(progress / 1, 0f, 1f));
        } else {
            curValue = com.badlogic.gdx.math.d.c.a(maxValue, minValue,
                    com.badlogic.gdx.math.f.a(progress / 1, 0f, 1f));
        }
        owner.arrow.i(curValue);

        progress += deltaTime;

        // Because progress starts at 1, the very first update flips direction immediately.
        if (progress >= 1) {
            progress = 0;
            direction *= -1;
        }
    }
}
