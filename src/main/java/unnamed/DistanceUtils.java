package unnamed;

/**
 * Distances over a round planet.
 */
public class DistanceUtils {

    /**
     * How far one sees along a straight line from the given height over a planet of the given
     * radius before the surface hides the view: sqrt((r + h)^2 - r^2).
     */
    public static float getHorizonDistance(float height, float radius) {
        return (float) Math.sqrt(2f * radius * height + height * height);
    }
}
