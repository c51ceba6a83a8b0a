/*
 * Maps keys to values with two parallel arrays: hashes holds each key's hash code, ordered by
 * hash, and keysAndValues holds entry i's key at slot 2i and its value at 2i+1. A lookup finds the
 * hash with HashUtils.binarySearch and then scans the run of equal hashes for an equal key. put
 * inserts at the position that search reports and shifts later entries up, while removeAt shifts
 * them down. Array pairs of capacity 4 and 8 are shared by all instances through two static pools,
 * popped by allocate and filled by recycle while holding a lock on the class. Size checks around
 * each resize turn an interleaved change into ConcurrentModificationException.
 */
package unnamed;

import java.util.ConcurrentModificationException;
import java.util.Map;

public class ArrayMap2<K,V> {

    /**
     * Head of a chain of pooled capacity-4 pairs: each pooled Object[] holds the next pooled array
     * in slot 0 and its hash array of length 4 in slot 1, and smallPoolSize counts the chain.
     */
    static Object[] smallPool;
    static int smallPoolSize;
    /**
     * The same kind of chain for pairs whose hash array has length 8, counted by largePoolSize.
     */
    static Object[] largePool;
    static int largePoolSize;
    /**
     * One hash per entry in slots 0 to size-1, with equal hashes next to each other, which
     * findIndex and findNullKeyIndex rely on; its length is the capacity.
     */
    int[] hashes;
    /**
     * Twice as long as hashes, with entry i's key at slot 2i and its value at slot 2i+1.
     */
    Object[] keysAndValues ;
    int size;
    /**
     * Searches only the first count hashes; an out-of-range index inside the search is taken as a
     * sign that the map changed during the search.
     */
    private static int binarySearch(int[] itemIDs, int count, int firstIndex){
        try {
            return HashUtils.binarySearch(itemIDs, count, firstIndex);
        } catch (ArrayIndexOutOfBoundsException e) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Starts on the shared empty arrays, so nothing is allocated until the first put or
     * ensureCapacity.
     */
    public ArrayMap2() {
        hashes = HashUtils.EMPTY_INTS;
         keysAndValues  = HashUtils.EMPTY_OBJECTS;
        size = 0;
    }

    // takes a cached array pair for the pooled capacities 4 and 8, otherwise allocates new arrays
    private void allocate(int capacity) {

        // 2 * 4 is the larger pooled capacity; the pool is popped under the class lock so two maps
        // never take the same pair.
        if(capacity == 2 * 4) {
            synchronized(ArrayMap2.class) {
                if(largePool != null) {
                    keysAndValues = largePool;
                    // Unlinks the head: slot 0 holds the next pooled array and slot 1 the matching
                    // hash array, and both slots are nulled before the array holds entries.
                    largePool = (Object[])keysAndValues[0];
                    hashes = (int[])keysAndValues[1];
                    keysAndValues[1] = null;
                    keysAndValues[0] = null;
                    --largePoolSize;

                    return;
                }
            }
        } else if(capacity == 4) {
            synchronized(ArrayMap2.class) {
                if(smallPool != null) {
                    keysAndValues = smallPool;
                    smallPool = (Object[])keysAndValues[0];
                    hashes = (int[])keysAndValues[1];
                    keysAndValues[1] = null;
                    keysAndValues[0] = null;
                    --smallPoolSize;

                    return;
                }
            }
        }

        // Any other capacity, or an empty pool, gets fresh arrays; keysAndValues is twice the
        // capacity, so 12 gives 24 slots.
        hashes = new int[capacity];
        keysAndValues = new Object[capacity << 1];
    }

    /**
     * Scans only the odd value slots, using equals, or a null test when value is null, and returns
     * the first matching entry index or -1.
     */
    int indexOfValue(Object value) {
        int e = this.size * 2;
        Object[] objs = this.keysAndValues;
        int i;
        if(value == null) {
            for(i = 1; i < e; i += 2) {
                if(objs[i] == null) {
                    // Turns the slot back into an entry index, so slot 5 gives entry 2.
                    return i >> 1;
                }
            }
        } else {
            for(i = 1; i < e; i += 2) {
                if(value.equals(objs[i])) {
                    return i >> 1;
                }
            }
        }
        return -1;
    }

    /**
     * Reads the value before any array moves; position must be below size, because nothing here
     * checks it.
     */
    public V removeAt(int position) {
        Object[] objects1;
        int position2;
        Object oldValue = this.keysAndValues[(position << 1) + 1];
        int objectsSize = this.size;
        int newSize;
        // Removing the last entry hands the arrays to recycle and goes back to the shared empty
        // arrays.
        if(objectsSize <= 1) {
            recycle(this.hashes, this.keysAndValues, objectsSize);
            this.hashes = HashUtils.EMPTY_INTS;
            this.keysAndValues  = HashUtils.EMPTY_OBJECTS;
            newSize = 0;
        } else {
            newSize = objectsSize - 1;
            int[] objectsSize1 = this.hashes;
            int e = objectsSize1.length;
            // Shrinks when the capacity is above 8 and fewer than a third of it is used, counting
            // the entry being removed; length 24 with size 7 reallocates, while size 12 in length
            // 24 only shifts in place.
            if(e > 8 &&  objectsSize < objectsSize1.length / 3) {
                // The new capacity is 1.5 times the old size above 8, else 8; size 10 gives 15 and
                // size 7 gives 8.
                int oldSize1 = objectsSize > 2 * 4 ? objectsSize + (objectsSize >> 1) : 2 * 4;
                int[] oldSize = this.hashes;
                Object[] newSize2 = this.keysAndValues;
                this.allocate(oldSize1);
                // allocate can wait on the class lock, so the size is checked again before
                // anything is copied.
                if(objectsSize != this.size) {
                    throw new ConcurrentModificationException();
                }

                // Copies the entries before position, then those after it one place lower, into
                // the new arrays.
                if(position > 0) {
                    System.arraycopy(oldSize, 0, this.hashes, 0, position);
                    System.arraycopy(newSize2, 0, this.keysAndValues , 0, position << 1);
                }

                if(position < newSize) {
                    int start = position + 1;
                    position2 = newSize - position;
                    System.arraycopy(oldSize, start, this.hashes, position, position2);
                    System.arraycopy(newSize2, start << 1, this.keysAndValues , position << 1, position2 << 1);
                }
            } else {
                // In place: entries after position move down one, then the old last entry's key
                // and value slots are nulled so they keep no references.
                if(position < newSize) {
                    position2 = position + 1;
                    int[] hashes1 = this.hashes;
                    System.arraycopy(hashes1, position2, hashes1, position, newSize - position);
                    objects1 = this.keysAndValues ;
                    System.arraycopy(objects1, position2 << 1, objects1, position << 1, newSize - position << 1);
                }

                objects1 = this.keysAndValues ;
                position2 = newSize << 1;
                objects1[position2] = null;
                objects1[position2 + 1] = null;
            }
        }

        // If another caller changed the size during the removal, this aborts before size is
        // written.
        if(objectsSize != this.size) {
            throw new ConcurrentModificationException();
        } else {
            this.size = newSize;
            return (V) oldValue;
        }
    }

    /**
     * Switches to the empty arrays before recycling, so this map never refers to arrays that sit
     * in a pool.
     */
    public void clear() {
        int s = this.size;
        if(s > 0) {
            int[] ohashes = this.hashes;
            Object[] okeysAndValues  = this.keysAndValues ;
            this.hashes = HashUtils.EMPTY_INTS;
            this.keysAndValues  = HashUtils.EMPTY_OBJECTS;
            this.size = 0;
            recycle(ohashes, okeysAndValues , s);
        }

        if(this.size > 0) {
            throw new ConcurrentModificationException();
        }
    }

    public boolean containsKey(Object key) {
        return this.indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return this.indexOfValue(value) >= 0;
    }

    /**
     * index must be below size; a pair slot past size holds null.
     */
    public V valueAt(int index) {
        return (V) this.keysAndValues[(index << 1) + 1];
    }

    @Override
    public boolean equals(Object object) {
        // Equal to another ArrayMap2 or any java.util.Map of the same size in which each key here
        // maps to an equal value; a null value needs the key to be present in the other map, not
        // just missing.
        if(this == object) {
            return true;
        } else {
            if(object instanceof ArrayMap2) {
                ArrayMap2 other = (ArrayMap2) object;
                if(this.size() != other.size()) {
                    return false;
                } else {
                    try {
                        int objKey = 0;

                        Object value;
                        for(objKey = 0; objKey < this.size; ++objKey) {
                            K key = this.keyAt(objKey);
                            value = (V) this.valueAt(objKey);
                            Object value2 = other.get(key);
                            if(value == null) {
                                if(value2 != null || !other.containsKey(key)) {
                                    return false;
                                }
                            } else if(!value.equals(value2)) {
                                return false;
                            }
                        }

                        return true;
                    } catch (NullPointerException e) {
                        return false;
                    } catch (ClassCastException e) {
                        return false;
                    }
                }
            } else if(object instanceof Map) {

                Map map = (Map) object;
                if(this.size() != map.size()) {
                    return false;
                } else {
                    try {
                        int objKey = 0;

                        Object value;
                        for(objKey = 0; objKey < this.size; ++objKey) {
                            K key = this.keyAt(objKey);
                            value = (V) this.valueAt(objKey);
                            Object value2 = map.get(key);
                            if(value == null) {
                                if(value2 != null || !map.containsKey(key)) {
                                    return false;
                                }
                            } else if(!value.equals(value2)) {
                                return false;
                            }
                        }

                        return true;
                    } catch (NullPointerException e) {
                        return false;
                    } catch (ClassCastException e) {
                        return false;
                    }
                }
            } else {
                return false;
            }
        }
    }

    /**
     * Returns null both for a missing key and for a key mapped to null; containsKey tells the two
     * apart.
     */
    public V get(Object key) {
        int index = this.indexOfKey(key);
        return index >= 0 ? (V) this.keysAndValues[(index << 1) + 1] : null;
    }

    @Override
    public int hashCode() {
        int[] hashes1 = this.hashes;
        Object[] keyvaluemap = this.keysAndValues ;
        int result = 0;
        int i = 0;

        // Sums keyHash XOR valueHash per entry, the sum java.util.Map.hashCode defines, with 0 for
        // a null key or value; entries (3, 5) and (2, null) give 6 + 2 = 8.
        for(int part = 1; i < this.size; part += 2) {
            Object value = keyvaluemap[part];
            result += hashes1[i] ^ (value == null ? 0 : value.hashCode());
            ++i;
        }

        return result;
    }

    public boolean isEmpty() {
        return this.size <= 0;
    }

    /**
     * Replaces the value of a key already present and returns the old value; otherwise inserts at
     * the search's insertion point and returns null.
     */
    public V put(K key, V value) {
        int osize = this.size;
        int hash;
        int index;
        if(key == null) {
            // A null key is stored under hash 0, which is the hash findNullKeyIndex searches for.
            hash = 0;
            index = this.findNullKeyIndex();
        } else {
            hash = key.hashCode();
            index = this.findIndex(key, hash);
        }

        if(index >= 0) {
            index = (index << 1) + 1;
            Object[]  omap = this.keysAndValues ;
            Object oldValue = omap[index];
            omap[index] = value;
            return (V) oldValue;
        } else {
            // A miss comes back as the complement of the insertion point, so -4 means index 3.
            index = ~index;
            if(osize >= this.hashes.length) {
                // Growth when full: 4 below 4 entries, 8 from 4 to 7, then 1.5 times the size, so
                // 8 grows to 12 and 12 to 18.
                int n = 4;
                if(osize >= 8) {
                    n = osize + (osize >> 1);
                } else if(osize >= 4) {
                    n = 2 * 4;
                }

                int[] ohashes = this.hashes;
                Object[] okeysAndValues  = this.keysAndValues ;
                this.allocate(n);
                // Checked after allocate, which can wait on the class lock, and before the old
                // entries are copied.
                if(osize != this.size) {
                    throw new ConcurrentModificationException();
                }

                int[] hashes1;
                if(this.hashes.length > 0) {
                    hashes1 = this.hashes;
                    System.arraycopy(ohashes, 0, hashes1, 0, ohashes.length);
                    System.arraycopy(okeysAndValues , 0, this.keysAndValues , 0, okeysAndValues .length);
                }

                // The old pair goes back to a pool only when its length is 4 or 8.
                recycle(ohashes, okeysAndValues , osize);
            }

            int properties;
            // Opens a gap at index by moving the entries from index on up one place; both copies
            // assume osize still equals size.
            if(index < osize) {
                int[] hashes1 = this.hashes;
                properties = index + 1;
                System.arraycopy(hashes1, index, hashes1, properties, osize - index);
                Object[] destcount = this.keysAndValues ;
                System.arraycopy(destcount, index << 1, destcount, properties << 1, this.size - index << 1);
            }

            properties = this.size;
            if(osize == properties && index < this.hashes.length) {
                this.hashes[index] = hash;
                Object[] keysValues = this.keysAndValues ;
                int slot = index << 1;
                keysValues[slot] = key;
                keysValues[slot + 1] = value;
                ++properties;
                this.size = properties;
                return null;
            } else {
                throw new ConcurrentModificationException();
            }
        }
    }

    public V remove(Object key) {
        int index = this.indexOfKey(key);
        return index >= 0 ? this.removeAt(index) : null;
    }

    public int size() {
        return this.size;
    }

    @Override
    public String toString() {
        if(this.isEmpty()) {
            return "{}";
        } else {
            // 28 characters per entry only sets the builder's initial capacity.
            StringBuilder buffer = new StringBuilder(this.size * 28);
            buffer.append('{');

            for(int i = 0; i < this.size; ++i) {
                if(i > 0) {
                    buffer.append(", ");
                }

                K key = this.keyAt(i);
                // A key or value that is this map prints as (this Map), which keeps toString from
                // calling itself.
                if(key != this) {
                    buffer.append(key);
                } else {
                    buffer.append("(this Map)");
                }

                buffer.append('=');
                V value = (V) this.valueAt(i);
                if(value != this) {
                    buffer.append(value);
                } else {
                    buffer.append("(this Map)");
                }
            }

            buffer.append('}');
            return buffer.toString();
        }
    }

    /**
     * Returns the entry index of key or the complement of an insertion point, and needs a non-null
     * key because it calls key.equals. The binary search can land anywhere in a run of equal
     * hashes, so it checks that slot, scans forward to the end of the run, then backward.
     */
    int findIndex(Object key, int hash) {
        int N = this.size;
        if(N == 0) {
            return -1;
        } else {
            int index = binarySearch(this.hashes, N, hash);
            if(index < 0) {
                return index;
            } else if(key.equals(this.keysAndValues[index << 1])) {
                return index;
            } else {
                int end;
                for(end = index + 1; end < N && this.hashes[end] == hash; ++end) {
                    if(key.equals(this.keysAndValues[end << 1])) {
                        return end;
                    }
                }

                for(int i = index - 1; i >= 0 && this.hashes[i] == hash; --i) {
                    if(key.equals(this.keysAndValues[i << 1])) {
                        return i;
                    }
                }

                // A miss inserts just after the run; with hashes [3,5,5,9] and an absent key of
                // hash 5 the forward scan stops at end 3 and this returns ~3, that is -4.
                return ~end;
            }
        }
    }

    /**
     * Capacity 0 keeps the shared empty arrays, and capacities 4 and 8 can reuse pooled pairs.
     */
    public ArrayMap2(int capacity) {
        if(capacity == 0) {
            this.hashes = HashUtils.EMPTY_INTS;
            this.keysAndValues = HashUtils.EMPTY_OBJECTS;
        } else {
            this.allocate(capacity);
        }

        this.size = 0;
    }

    public K keyAt(int index) {
        return (K) this.keysAndValues [index << 1];
    }

    /**
     * Same search as findIndex for the null key, which is stored with hash 0 and matched by a null
     * test instead of equals.
     */
    int findNullKeyIndex() {
        int N = this.size;
        if(N == 0) {
            return -1;
        } else {
            int index = binarySearch(this.hashes, N, 0);
            if(index < 0) {
                return index;
            } else if(null == this.keysAndValues [index << 1]) {
                return index;
            } else {
                int end;
                for(end = index + 1; end < N && this.hashes[end] == 0; ++end) {
                    if(null == this.keysAndValues [end << 1]) {
                        return end;
                    }
                }

                for(int i = index - 1; i >= 0 && this.hashes[i] == 0; --i) {
                    if(null == this.keysAndValues [i << 1]) {
                        return i;
                    }
                }

                return ~end;
            }
        }
    }


    // keeps at most 10 array pairs of the capacities 4 and 8 for later reuse
    private static void recycle(int[] hashArray, Object[] array, int count) {
        if(hashArray.length == 2 * 4) {
            synchronized(ArrayMap2.class) {
                if(largePoolSize < 10) {
                    // Slots 0 and 1 become the pool link and the hash array, and the loop nulls
                    // the rest of the used slots; pairs of other lengths, or those arriving while
                    // the pool holds 10, are not kept.
                    array[0] = largePool;
                    array[1] = hashArray;

                    // Count 3 nulls slots 5 down to 2, the slots of entries 1 and 2 beyond the two
                    // overwritten above.
                    for(count = (count << 1) - 1; count >= 2; --count) {
                        array[count] = null;
                    }

                    largePool = array;
                    ++largePoolSize;
                }
            }
        } else if(hashArray.length == 4) {
            synchronized(ArrayMap2.class) {
                if(smallPoolSize < 10) {
                    array[0] = smallPool;
                    array[1] = hashArray;

                    for(count = (count << 1) - 1; count >= 2; --count) {
                        array[count] = null;
                    }

                    smallPool = array;
                    ++smallPoolSize;
                }
            }
        }

    }

    /**
     * Grows only when capacity exceeds the current length and copies the first size entries; a
     * smaller request changes nothing.
     */
    public void ensureCapacity(int capacity) {
        int oldSize = this.size;
        int[] ohashes = this.hashes;
        if(ohashes.length < capacity) {
            Object[] okeysAndValues  = this.keysAndValues ;
            this.allocate(capacity);
            if(this.size > 0) {
                System.arraycopy(ohashes, 0, this.hashes, 0, oldSize);
                System.arraycopy(okeysAndValues , 0, this.keysAndValues , 0, oldSize << 1);
            }

            recycle(ohashes, okeysAndValues , oldSize);
        }

        if(this.size != oldSize) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Splits on null because findIndex calls equals on the key.
     */
    public int indexOfKey(Object key) {
        return key == null ? this.findNullKeyIndex() : this.findIndex(key, key.hashCode());
    }

    /**
     * Adds one, doubles and subtracts one to reach slot 2*index+1, so index 2 gives slot 5, and
     * returns the value it replaces.
     */
    public V setValueAt(int index, V value) {
        ++index;
        index <<= 1;
        --index;
        Object[]  omap = this.keysAndValues ;
        Object oldValue = omap[index];
        omap[index] = value;
        return (V) oldValue;
    }

}
