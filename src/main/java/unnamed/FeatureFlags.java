/*
 * Process-wide boolean switch that is off until setEnabled(true) and is read through isEnabled.
 */
package unnamed;

public class FeatureFlags {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean _enabled) {
        enabled = _enabled;
    }

}
