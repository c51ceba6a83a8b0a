package unnamed;

import com.badlogic.gdx.math.Vector2;

/**
 * The planet as the gameplay sees it: its centre (the planet body's own position vector, so it
 * follows the body), its radius, and the angle the planet has turned by, which coins and npcs keep
 * their orbit angles relative to.
 */
public class PlanetGeometry {

    private static Vector2 center = new Vector2();
    private static float radius;

    /**
     * Radians the planet has turned; PlanetSystem publishes it every frame.
     */
    public static float angleOffset;

    public static void setPlanet(Vector2 planetCenter, float planetRadius) {
        center = planetCenter;
        radius = planetRadius;
        angleOffset = 0;
    }

    public static Vector2 getCenter() {
        return center;
    }

    public static float getRadius() {
        return radius;
    }
}
