/*
 * Pooled movement values for an entity: acceleration, velocity and friction vectors with limits
 * for speed and acceleration and a friction coefficient, all zeroed on reset.
 */
package my.altenor.artemis.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

public class MovementComponent extends PooledComponent {

    public Vector2 acceleration;
    public Vector2 velocity;
    public Vector2 friction;

    public float maxSpeed;
    public float maxAcc;
    public float frictionCo;

    /**
     * Allocates the vectors once so reset can zero them in place instead of replacing them.
     */
    public MovementComponent() {
        acceleration = new Vector2();
        velocity     = new Vector2();
        friction     = new Vector2();
    }

    @Override
    protected void reset() {
        acceleration.setZero();
        velocity.setZero();
        friction.setZero();
        maxSpeed = 0f;
        maxAcc   = 0f;
        frictionCo = 0f;
    }
}
