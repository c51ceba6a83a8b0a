package my.altenor;

/**
 * Holds no state, so setFlag leaves nothing to read back later.
 */
public class Flags {
    // Intentionally does nothing.
	public static void setFlag(boolean value) {
    }
}
