/*
 * Switches a Box2D body between a high-friction, rotation-locked setup and a low-friction,
 * free-rotating one, then recomputes its mass data.
 */
package unnamed;

import com.badlogic.gdx.physics.box2d.Body;

public class BodyFrictionUtils {
    public static void makeGrippy(Body b) {
        b.getFixtureList().first().setFriction(0.8f);
        b.setFixedRotation(true);
        b.resetMassData();
    }

    public static void makeSlick(Body b) {
        b.getFixtureList().first().setFriction(0.1f);
        b.setFixedRotation(false);
        b.resetMassData();
    }
}
