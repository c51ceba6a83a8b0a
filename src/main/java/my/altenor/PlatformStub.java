package my.altenor;

public class PlatformStub {
    /**
     * throw null always raises a NullPointerException.
     */
    public void run() {
        throw null;
    }

    public void runWith(String ref) {
        throw null;
    }

    /**
     * Called when a game's gameplay starts; the desktop has nothing to do then.
     */
    public void onGameplayStart() {
    }

}
