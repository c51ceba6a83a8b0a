/*
 * Builds Set and Collection views of keys, values and entries over a map stored as numbered rows,
 * with column 0 the key and column 1 the value. A subclass supplies the storage through the
 * abstract row methods, and the views and iterators call only those (or getMap), so each change
 * made through a view lands in the backing storage at once. The three views are made on first
 * request and cached, so repeated calls return the same object. The static helpers carry out bulk
 * key operations on a plain Map.
 */
package unnamed;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

abstract class MapCollections<K, V> {

    /**
     * These stay null until the matching getter is first called.
     */
    MapCollections<K,V>.EntrySet entrySet;
    MapCollections<K,V>.KeySet keySet;
    MapCollections<K,V>.ValuesCollection values;

    /**
     * An empty collection gives true; the loop stops at the first key that is missing.
     */
    public static <K,V> boolean containsAllKeys(Map<K,V> map, Collection<?> collection) {
        for (Object k : collection) {
            if (!map.containsKey(k)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The result comes from comparing sizes, so duplicates in the collection or keys that are
     * absent do no harm: removing {a, a, z} from {a, b} removes a once and returns true.
     */
    public static <K,V> boolean removeAllKeys(Map<K,V> map, Collection<?> collection) {
        int oldSize = map.size();
        for (Object k : collection) {
            map.remove(k);
        }

        return oldSize != map.size();
    }

    /**
     * Keys are dropped through the key-set iterator, so the map is never changed behind a live
     * iterator. For keys {a, b, c} and collection {b}, a and c are removed and the method returns
     * true.
     */
    public static <K,V> boolean retainAllKeys(Map<K,V> map, Collection<?> collection) {
        int oldSize = map.size();
        Iterator<K> it = map.keySet().iterator();
        while (it.hasNext()) {
            if (!collection.contains(it.next())) {
                it.remove();
            }
        }
        return oldSize != map.size();
    }

    public Set<Map.Entry<K, V>> getEntrySet() {
        if (entrySet == null) {
            entrySet = new EntrySet();
        }

        return entrySet;
    }

    public Set<K> getKeySet() {
        if (keySet == null) {
            keySet = new KeySet();
        }
        return keySet;
    }

    public Collection<V> getValues() {
        if (values == null) {
            values = new ValuesCollection();
        }

        return values;
    }

    /**
     * Keeps the Collection.toArray(T[]) rule: a too-small array is swapped for a new one of the
     * same component type and exact size, and a larger one gets null just after the last element.
     * For 2 rows and a length-5 array, slots 0 and 1 take the column values, slot 2 becomes null,
     * and slots 3 and 4 are untouched. The index picks the column.
     */
    public <T> T[] toTypedArray(T[] array, int index) {
        int size = size2();
        if (array.length < size) {
            Class<?> cls = array.getClass().getComponentType();
            array = (T[]) Array.newInstance(cls, size);
        }

        for (int i = 0; i < size; ++i) {
            array[i] = (T) getColumnValue(i, index);
        }

        if (array.length > size) {
            array[size] = null;
        }

        return array;
    }

    /**
     * Always returns a new array exactly as long as the row count.
     */
    public Object[] toObjectArray(int index) {
        int size = size2();
        Object[] result = new Object[size];
        for (int i = 0; i < size; ++i) {
            result[i] = getColumnValue(i, index);
        }

        return result;
    }

    /**
     * Two sets are equal when sizes match and this set contains all of the other. A
     * NullPointerException or ClassCastException from containsAll counts as not equal, in line
     * with the Set.equals contract for sets that reject nulls or foreign types.
     */
    public static <T> boolean setEquals(Set<T> set, Object object) {
        if (set == object) {
            return true;
        } else if (object instanceof Set) {
            Set<?> obj = (Set) object;

            try {
                return (set.size() == obj.size()) && set.containsAll(obj);
            } catch (NullPointerException e) {
                return false;
            } catch (ClassCastException e) {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Must return the row of the key, or a negative number when it is absent; every contains and
     * remove here tests for >= 0.
     */
    protected abstract int indexOfKey(Object key);

    protected abstract int indexOfValue(Object value);

    /**
     * The first argument is the row and the second the column, 0 for the key and 1 for the value.
     */
    protected abstract Object getColumnValue(int offset, int index);

    protected abstract V setValueAt(int index, V value);

    protected abstract void clearAll();

    /**
     * Callers assume that removing a row moves every later row down by one, since both iterators
     * and the removeAll and retainAll loops step back after a removal.
     */
    protected abstract void removeAt(int index);
    protected abstract int size2();

    protected abstract void putEntry(K key, V value);

    /**
     * Only the KeySet bulk operations use this, passing it to the static key helpers.
     */
    protected abstract Map<K, V> getMap();

    /**
     * Walks one column by row number. The end row is fixed when the iterator is made and lowered
     * only by its own remove, so rows added or removed by other means during iteration are not
     * tracked.
     */
    final class ColumnIterator<T> implements Iterator<T> {

        int index;
        boolean canRemove = false;
        final int column;
        int end;

        ColumnIterator(int index) {
            column = index;
            end = size2();
        }

        @Override
        public boolean hasNext() {
            return index < end;
        }

        @Override
        public T next() {
            if (!this.hasNext()) {
                throw new NoSuchElementException();
            }

            T result = (T) getColumnValue(index, column);
            ++index;
            canRemove = true;
            return result;
        }

        @Override
        public void remove() {
            if (!canRemove) {
                throw new IllegalStateException();
            }

            // After next returned row 2, index is 3; stepping back to 2 and removing row 2 lets
            // the next call return the old row 3, which has moved into slot 2. Clearing canRemove
            // makes a second remove without next throw.
            --index;
            --end;
            canRemove = false;
            removeAt(index);
        }
    }

    /**
     * Adding is refused because a value has no key to go with it. Removing a value deletes the
     * first row that indexOfValue reports.
     */
    final class ValuesCollection implements Collection<V> {

        @Override
        public boolean add(V v) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends V> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearAll();
        }

        @Override
        public boolean contains(Object o) {
            return indexOfValue(o) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            for (Object o : collection) {
                if (!contains(o)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean isEmpty() {
            return size2() == 0;
        }

        @Override
        public Iterator<V> iterator() {
            return new ColumnIterator<V>(1);
        }

        @Override
        public boolean remove(Object o) {
            int index = indexOfValue(o);
            if (index >= 0) {
                removeAt(index);
                return true;
            }

            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            int size = size2();
            boolean changed = false;
            // After removeAt(i) the later rows move down, so i and size both go back by one to
            // test the row now at i. Removing {x} from values [x, x, y] checks row 0 twice,
            // removing both x rows, then keeps y.
            for (int i = 0; i < size; ++i) {
                if (collection.contains(getColumnValue(i, 1))) {
                    removeAt(i);
                    --i;
                    --size;
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            int size = size2();
            boolean changed = false;
            // Same step-back as removeAll, but rows whose value is absent from the collection are
            // the ones removed.
            for (int i = 0; i < size; ++i) {
                if (!collection.contains(getColumnValue(i, 1))) {
                    removeAt(i);
                    --i;
                    --size;
                    changed = true;
                }
            }

            return changed;
        }

        @Override
        public int size() {
            return size2();
        }

        @Override
        public Object[] toArray() {
            return toObjectArray(1);
        }

        @Override
        public <T> T[] toArray(T[] ts) {
            return toTypedArray(ts, 1);
        }
    }

    /**
     * Single-key operations go through row numbers, while containsAll, removeAll and retainAll go
     * through the backing Map from getMap.
     */
    final class KeySet implements Set<K> {

        @Override
        public boolean add(K k) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean addAll(Collection<? extends K> collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void clear() {
            clearAll();
        }

        @Override
        public boolean contains(Object o) {
            return indexOfKey(o) >= 0;
        }

        @Override
        public boolean containsAll(Collection<?> collection) {
            return containsAllKeys(getMap(), collection);
        }

        @Override
        public boolean equals(Object o) {
            return setEquals(this, o);
        }

        @Override
        public int hashCode() {
            // The sum of key hashes, with null counted as 0, follows the Set.hashCode contract, so
            // it agrees with setEquals when compared with other sets.
            int result = 0;
            for (int i = size2() - 1; i >= 0; --i) {
                Object o = getColumnValue(i, 0);
                result += (o == null ? 0 : o.hashCode());
            }

            return result;
        }

        @Override
        public boolean isEmpty() {
            return size2() == 0;
        }

        @Override
        public Iterator<K> iterator() {
            return new ColumnIterator<K>(0);
        }

        @Override
        public boolean remove(Object o) {
            int i = indexOfKey(o);
            if (i >= 0) {
                removeAt(i);
                return true;
            }

            return false;
        }

        @Override
        public boolean removeAll(Collection<?> collection) {
            return removeAllKeys(getMap(), collection);
        }

        @Override
        public boolean retainAll(Collection<?> collection) {
            return retainAllKeys(getMap(), collection);
        }

        @Override
        public int size() {
            return size2();
        }

        @Override
        public Object[] toArray() {
            return toObjectArray(0);
        }

        @Override
        public <T> T[] toArray(T[] ts) {
            return toTypedArray(ts, 0);
        }
    }

    /**
     * A raw Set of entries. add, remove, removeAll, retainAll and toArray throw
     * UnsupportedOperationException.
     */
    final class EntrySet implements Set {

        public boolean addEntry(Map.Entry<K, V> entry) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean add(Object object) {
            return addEntry((Map.Entry<K, V>) object);
        }

        /**
         * Each element is cast to Map.Entry, so any other object raises ClassCastException. The
         * result compares row counts, so an addAll that only replaces values of keys already
         * present returns false.
         */
        @Override
        public boolean addAll(Collection collection) {
            int oldSize = size2();
            for (Object entry : collection) {
                Map.Entry<K,V> e = (Map.Entry<K,V>) entry;
                putEntry(e.getKey(), e.getValue());
            }

            return oldSize != size2();
        }

        @Override
        public void clear() {
            clearAll();
        }

        /**
         * Finds the row by key first, then compares the stored value with HashUtils.equal; a key
         * that is present with a different value gives false.
         */
        @Override
        public boolean contains(Object object) {
            if (!(object instanceof Map.Entry)) {
                return false;
            }

            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) object;

            int index = indexOfKey(entry.getKey());
            if (index < 0) {
                return false;
            }

            return HashUtils.equal(getColumnValue(index, 1), entry.getValue());
        }

        @Override
        public boolean containsAll(Collection collection) {
           for (Object o : collection) {
                if (!contains(o)) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean equals(Object object) {
            return setEquals(this, object);
        }

        @Override
        public int hashCode() {
            int result = 0;
            // Adds up key hash XOR value hash for each row, the Map.Entry hashCode rule, matching
            // how EntryIterator hashes a single entry.
            for (int i = size2() - 1; i >= 0; --i) {
                Object k = getColumnValue(i, 0);
                Object v = getColumnValue(i, 1);

                result += (k == null ? 0 : k.hashCode()) ^
                        (v == null ? 0 : v.hashCode());
            }
            return result;
        }

        @Override
        public boolean isEmpty() {
            return size2() == 0;
        }

        @Override
        public Iterator<Map.Entry<K, V>> iterator() {
            return new EntryIterator();
        }

        @Override
        public boolean remove(Object object) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean removeAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean retainAll(Collection collection) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int size() {
            return size2();
        }

        @Override
        public Object[] toArray() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object[] toArray(Object[] objects) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * The iterator itself is the Map.Entry that next returns, so each call hands back the same
     * object, now showing the new current row. An entry cannot be kept after advancing, and its
     * accessors throw IllegalStateException before the first next and after remove.
     */
    final class EntryIterator implements Iterator, Map.Entry<K, V> {

        boolean valid = false;
        int last;
        int current;

        public EntryIterator() {
            // current starts at -1 so the first next lands on row 0. For an empty map last is -1
            // and hasNext is false straight away.
            last = size2() - 1;
            current = -1;
        }

        @Override
        public boolean hasNext() {
            return current < last;
        }

        public Map.Entry<K, V> nextEntry() {
            if (!hasNext()) {
                throw new NoSuchElementException();
            }

            ++current;
            valid = true;
            return this;
        }

        @Override
        public Object next() {
            return nextEntry();
        }

        @Override
        public void remove() {
            if (!valid) {
                throw new IllegalStateException();
            }

            // Removing the current row moves later rows down, so current steps back to land on the
            // moved row at the next ++current, and last drops by one. Clearing valid blocks a
            // second remove or any entry access until next is called.
            removeAt(current);
            --current;
            --last;
            valid = false;
        }

        @Override
        public K getKey() {
            if (!valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            return (K) getColumnValue(current, 0);
        }

        @Override
        public V getValue() {
            if (!valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            return (V) getColumnValue(current, 1);
        }

        @Override
        public V setValue(V value) {
            if (!valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            // Returns whatever setValueAt returns for the current row.
            return setValueAt(current, value);
        }

        @Override
        public int hashCode() {
            if (!valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            Object key = getColumnValue(current, 0);
            Object value = getColumnValue(current, 1);
            return (key == null ? 0 : key.hashCode()) ^
                    (value == null ? 0 : value.hashCode());
        }

        @Override
        public boolean equals(Object object) {
            if (!valid) {
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            }

            if (!(object instanceof Map.Entry)) {
                return false;
            }

            Map.Entry<?, ?> e = (Map.Entry<?, ?>) object;
            // Equal to any Map.Entry whose key and value match the current row under
            // HashUtils.equal.
            return HashUtils.equal(e.getKey(), getColumnValue(current, 0))
                    && HashUtils.equal(e.getValue(), getColumnValue(current, 1));
        }

        @Override
        public String toString() {
            // Uses getKey and getValue, so this too throws when there is no current entry.
            return getKey() + "=" + getValue();
        }


    }
}
