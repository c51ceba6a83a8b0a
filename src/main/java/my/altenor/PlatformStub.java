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

}
