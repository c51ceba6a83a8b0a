package unnamed;

/**
 * Angles shared by the placement helpers.
 */
public class AngleConstants {

    /**
     * Radians taken off an angle to keep a placed thing clear of its neighbour (about 3 degrees).
     */
    public static final float MARGIN = 0.05f;
}
