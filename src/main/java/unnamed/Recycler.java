package unnamed;

/**
 * A pool of reusable objects: obtain hands one out (or null when none is free), free takes one
 * back and says whether it was kept.
 */
public interface Recycler<T> {
    T obtain();

    boolean free(T object);
}
