package unnamed;

import java.util.Iterator;

/**
 * Wraps the given array without copying, so changes show on both sides.
 */
public class IterableArrayWrapper<T> implements Iterable<T> {

    private final com.badlogic.gdx.utils.b<T> items;
    /**
     * Built on the first iterator() call and reused for every later call.
     */
    private com.badlogic.gdx.utils.b.a<T> cachedIterator;

    public IterableArrayWrapper (com.badlogic.gdx.utils.b<T> items) {
        this.items = items;
    }

    public boolean add (T value, boolean identity) {
        return items.a(value, identity);
    }

    public T pop () {
        return items.b();
    }

    @Override
    public boolean equals (Object o) {
        return items.equals(o);
    }

    public T get (int index) {
        return items.get(index);
    }

    @Override
    public int hashCode() {
        return items.hashCode();
    }

    @Override
    public Iterator<T> iterator () {
        if (cachedIterator == null) {
            cachedIterator = new com.badlogic.gdx.utils.b.a<T>(items, false);
        }
        return cachedIterator.iterator();
    }

    /**
     * Reads the b_3 field directly rather than calling a method.
     */
    public int size () {
        return items.b_3;
    }

    @Override
    public String toString() {
        return items.toString();
    }

    public T first() {
        return items.a();
    }
}
