package unnamed;

import com.badlogic.gdx.physics.box2d.Body;

/**
 * Collision handler that stops the horizontal movement of a body.
 */
public class CollisionStopper implements CollisionHandler {

    /**
     * Only the collider changes: its x velocity becomes 0 and its y velocity is kept. The collidee
     * is left untouched.
     */
    public static void stopVelocityX(Body collider, Body collidee) {
        collider.setLinearVelocity(0, collider.getLinearVelocity().y);
    }
}
