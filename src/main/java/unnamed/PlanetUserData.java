package unnamed;

/**
 * User data of the planet's body: its radius.
 */
public class PlanetUserData {

    public final float radius;

    public PlanetUserData(float radius) {
        this.radius = radius;
    }
}
