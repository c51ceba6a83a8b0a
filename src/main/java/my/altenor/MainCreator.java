package my.altenor;

/**
 * The platform hooks a launcher hands in; desktop keeps the default display configuration.
 */
public class MainCreator {

    public static MainCreator platform = new MainCreator(new DisplayConfig("xlarge"));

    private final DisplayConfig displayConfig;

    public MainCreator(DisplayConfig displayConfig) {
        this.displayConfig = displayConfig;
    }

    public DisplayConfig getDisplayConfig() {
        return displayConfig;
    }

    public static class DisplayConfig {
        public final String resolution;

        public DisplayConfig(String resolution) {
            this.resolution = resolution;
        }
    }
}
