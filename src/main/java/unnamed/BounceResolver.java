package unnamed;

import com.badlogic.gdx.physics.box2d.Body;
import com.meldelin.wiezanimm2.states.GameplayState;

public class BounceResolver implements CollisionHandler {
    public static void applyBounce(GameplayState state, Body b1, Body b2) {
        // Horizontal speed is cleared; the upper body keeps a third of its vertical speed

        if(b1.getPosition().y > b2.getPosition().y) {
            b1.setLinearVelocity(0,b1.getLinearVelocity().y / 3);
            b2.setLinearVelocity(0,b2.getLinearVelocity().y);
        } else {
            b1.setLinearVelocity(0, b1.getLinearVelocity().y);
            b2.setLinearVelocity(0,b2.getLinearVelocity().y / 3);
        }


    }

    /**
     * Clears horizontal speed on both bodies; unlike applyBounce, neither body's y value from
     * getLinearVelocity() is divided.
     */
    public static void applyStop(GameplayState state, Body b1, Body b2) {
        b1.setLinearVelocity(0,b1.getLinearVelocity().y);
        b2.setLinearVelocity(0,b2.getLinearVelocity().y);
    }
}
