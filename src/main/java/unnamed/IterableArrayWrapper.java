/*
 * Wraps a libGDX Array, holding the passed array itself, and forwards lookups, removal, equality
 * and printing to it. add() skips values already present.
 */
package unnamed;

import java.util.Iterator;

public class IterableArrayWrapper<T> implements Iterable<T> {

    private final com.badlogic.gdx.utils.Array<T> items;
    private com.badlogic.gdx.utils.Array.ArrayIterable<T> cachedIterator;

    public IterableArrayWrapper (com.badlogic.gdx.utils.Array<T> items) {
        this.items = items;
    }

    public boolean add (T value, boolean identity) {
        // contains() is a linear scan. identity true compares with ==, and false compares with
        // equals().
        if (items.contains(value, identity)) return false;
        items.add(value);
        return true;
    }

    public T pop () {
        return items.pop();
    }

    @Override
    public boolean equals (Object o) {
        // Another wrapper is compared by its inner Array, and anything else against the inner
        // Array directly.
        if (o instanceof IterableArrayWrapper) return items.equals(((IterableArrayWrapper<?>) o).items);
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
        // A single ArrayIterable is made lazily and reused. It is built with allowRemove false, so
        // remove() on its iterator throws.
        if (cachedIterator == null) {
            cachedIterator = new com.badlogic.gdx.utils.Array.ArrayIterable<T>(items, false);
        }
        return cachedIterator.iterator();
    }

    /**
     * Reads the size field directly rather than calling a method.
     */
    public int size () {
        return items.size;
    }

    @Override
    public String toString() {
        return items.toString();
    }

    public T first() {
        return items.first();
    }
}
