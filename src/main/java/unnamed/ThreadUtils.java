package unnamed;

/**
 * Static helper that hints the scheduler to run other threads through Thread.yield().
 */
public class ThreadUtils {

    public static void yieldThread() {
        Thread.yield();
    }
}
