package unnamed;

/**
 * A view that can take part in nested scrolling.
 */
public interface NestedScrollingChild {


    /**
     * @return true if nested scrolling is enabled for this view
     */
    boolean isNestedScrollingEnabled();

    /**
     * Stop a nested scroll in progress.
     */
    void stopNestedScroll();



}
