package unnamed;

/**
 * Which jelly a multiplier coin brings: the follower's region in the game atlas, by the coin's
 * count.
 */
public class JellyConfig {

    private static final String[] REGIONS = {
            "zelek_rozowy", "zelek_zolty", "zelek_czerwony", "zelek_pomaranczowy", "zelek_zielony2"
    };

    public static String forCount(int count) {
        return REGIONS[Math.max(0, Math.min(REGIONS.length, count) - 1)];
    }
}
