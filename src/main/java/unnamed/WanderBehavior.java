/*
 * Drifts an orthographic camera by small random steps for a set span of time, easing each step
 * more strongly as the span runs out. The static active flag is shared by all instances and
 * records whether the last update call still moved its camera.
 */
package unnamed;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.util.Random;

public class WanderBehavior {
    private static boolean active;
    private float elapsed;
    private float interval;
    private float stepLength = 0.02f;
    private Vector2 position;
    private Vector2 direction;
    private com.badlogic.gdx.graphics.OrthographicCamera owner;
    private Vector3 tmpVector;

    public WanderBehavior(com.badlogic.gdx.graphics.OrthographicCamera target) {
        Random rand = MathUtils.random;
        this.position = new Vector2();
        this.direction = new Vector2();
        this.tmpVector = new Vector3();
        this.owner = target;
    }

    public static boolean isActive() {
        return active;
    }

    private void moveTarget(float delta) {
        position.set(owner.position.x, owner.position.y).add(direction.setToRandomDirection().scl(stepLength));
        // Keeps the camera's centre between half and twice the viewport height.
        position.y = MathUtils.clamp(position.y, owner.viewportHeight * 0.5f, owner.viewportHeight * 2);
        // Alpha is elapsed/interval, e.g. 0.5 s into a 2 s span gives 0.25.
        owner.position.interpolate(tmpVector.set(position.x, position.y, owner.position.z), elapsed / interval, Interpolation.pow2OutInverse);
    }

    public void update(float delta) {
        // interval starts at 0, so nothing moves until setInterval is given a positive time.
        if (elapsed < (interval)) {
            moveTarget(delta);
            elapsed += delta;
            active = true;
        } else {
            if (active) {
                active = false;
            }
        }
    }

    public void setInterval(float t) {
        elapsed = 0;
        interval = t;
    }
}
