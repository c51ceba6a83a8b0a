package unnamed;

/**
 * Holds a static no-op method for places that need something to call.
 */
public class EmptyActions {

    /**
     * Sometimes you need to just do nothing. Stoically.
     */
    public static void doNothing() {}

}
