package unnamed;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;

import my.altenor.artemis.components.MovementComponent;

/**
 * Steering forces for the follower jellies. Each returns a shared vector (the acceleration to
 * apply), overwritten by the next call.
 */
public class SteeringBehaviors {

    private static final Vector2 result = new Vector2();
    private static final Vector2 tmp = new Vector2();

    /**
     * Accelerates towards the target's centre at full acceleration, slowing down inside the
     * target circle so the body stops there.
     */
    public static Vector2 seek(Vector2 position, MovementComponent movement, Circle target) {
        result.set(target.x, target.y).sub(position);
        float distance = result.len();
        if (distance == 0) {
            return result.setZero();
        }
        float speed = movement.maxSpeed;
        if (distance < target.radius) {
            speed *= distance / target.radius;
        }
        // desired velocity less the current one, limited to the maximum acceleration
        result.scl(speed / distance).sub(movement.velocity).limit(movement.maxAcc);
        return result;
    }

    /**
     * Pushes away from every other position closer than the given distance, harder the closer it
     * is.
     */
    public static Vector2 separate(float distance, Vector2 position, MovementComponent movement, Array<Vector2> others) {
        result.setZero();
        for (Vector2 other : others) {
            tmp.set(position).sub(other);
            float len = tmp.len();
            if (len > 0 && len < distance) {
                result.add(tmp.scl((distance - len) / (distance * len)));
            }
        }
        if (!result.isZero()) {
            result.nor().scl(movement.maxAcc);
        }
        return result;
    }
}
