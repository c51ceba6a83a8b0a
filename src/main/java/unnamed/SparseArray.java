package unnamed;

/**
 * Keys stay sorted ascending in mKeys[0..mSize). A delete only marks its slot and gc compacts
 * later.
 */
public class SparseArray<E> implements Cloneable
{
	/**
	 * A sentinel distinct from null, so a stored null still counts as a mapping.
	 */
	private static final Object DELETED = new Object();
	private boolean mGarbage = false;

	/**
	 * Creates a new SparseArray containing no mappings.
	 */
	public SparseArray()
	{
		this(10);
	}

	/**
	 * Creates a new SparseArray containing no mappings that will not require
	 * any additional memory allocation to store the specified
	 * number of mappings.  If you supply an initial capacity of 0, the
	 * sparse array will be initialized with a light-weight representation
	 * not requiring any additional array allocations.
	 */
	public SparseArray(int initialCapacity)
	{
		if(initialCapacity == 0) {
			mKeys = HashUtils.EMPTY_INTS;
			mValues = HashUtils.EMPTY_OBJECTS;
		}
		else {
			initialCapacity = HashUtils.nextCapacity(initialCapacity);
			mKeys = new int[initialCapacity];
			mValues = new Object[initialCapacity];
		}
		mSize = 0;
	}

	@Override
	public SparseArray<E> clone()
	{
		SparseArray<E> clone = null;
		try {
			clone = (SparseArray<E>) super.clone();
			// Key and value arrays are copied, but the value objects are shared with the original.
			clone.mKeys = mKeys.clone();
			clone.mValues = mValues.clone();
		} catch(CloneNotSupportedException cnse) {
			throw new AssertionError(cnse);
		}
		return clone;
	}

	/**
	 * Gets the Object mapped from the specified key, or <code>null</code>
	 * if no such mapping has been made.
	 */
	public E get(int key)
	{
		return get(key, null);
	}

	/**
	 * Gets the Object mapped from the specified key, or the specified Object
	 * if no such mapping has been made.
	 */
	public E get(int key, E valueIfKeyNotFound)
	{
		int i = HashUtils.binarySearch(mKeys, mSize, key);
		// A negative index means not found; its complement is the insertion point.
		if(i < 0 || mValues[i] == DELETED) {
			return valueIfKeyNotFound;
		}
		else {
			return (E) mValues[i];
		}
	}

	/**
	 * Removes the mapping from the specified key, if there was any.
	 */
	public void delete(int key)
	{
		int i = HashUtils.binarySearch(mKeys, mSize, key);
		if(i >= 0) {
			if(mValues[i] != DELETED) {
				mValues[i] = DELETED;
				mGarbage = true;
			}
		}
	}

	/**
	 * Removes the mapping from the specified key, if there was any.
	 */
	public void remove(int key)
	{
		delete(key);
	}

	/**
	 * Moves live entries to the front in order and nulls the vacated value slots.
	 */
	private void gc()
	{
		int n = mSize;
		int o = 0;
		int[] keys = mKeys;
		Object[] values = mValues;

		for(int i = 0;i < n;i++) {
			Object val = values[i];

			if(val != DELETED) {
				if(i != o) {
					keys[o] = keys[i];
					values[o] = val;
					values[i] = null;
				}

				o++;
			}
		}

		mGarbage = false;
		mSize = o;
	}

	/**
	 * Adds a mapping from the specified key to the specified value,
	 * replacing the previous mapping from the specified key if there
	 * was one.
	 */
	public void put(int key, E value)
	{
		int i = HashUtils.binarySearch(mKeys, mSize, key);

		if(i >= 0) {
			mValues[i] = value;
		}
		else {
			i = ~i;

			// A deleted slot at the insertion point lies between the right neighbours, so reusing
			// it keeps the keys sorted without shifting.
			if(i < mSize && mValues[i] == DELETED) {
				mKeys[i] = key;
				mValues[i] = value;
				return;
			}

			// Compacts only when full, so the array grows only if removing deleted slots is not
			// enough.
			if(mGarbage && mSize >= mKeys.length) {
				gc();

				// Search again because indices may have changed.
				i = ~HashUtils.binarySearch(mKeys, mSize, key);
			}

			if(mSize >= mKeys.length) {
				int n = HashUtils.nextCapacity(mSize + 1);

				int[] nkeys = new int[n];
				Object[] nvalues = new Object[n];

				System.arraycopy(mKeys, 0, nkeys, 0, mKeys.length);
				System.arraycopy(mValues, 0, nvalues, 0, mValues.length);

				mKeys = nkeys;
				mValues = nvalues;
			}

			if(mSize - i != 0) {
				// Shifts the tail right by one to open slot i.
				System.arraycopy(mKeys, i, mKeys, i + 1, mSize - i);
				System.arraycopy(mValues, i, mValues, i + 1, mSize - i);
			}

			mKeys[i] = key;
			mValues[i] = value;
			mSize++;
		}
	}

	/**
	 * Returns the number of key-value mappings that this SparseArray
	 * currently stores.
	 */
	public int size()
	{
		// Compacts before answering, so size and indices count only live entries.
		if(mGarbage) {
			gc();
		}

		return mSize;
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns
	 * the key from the <code>index</code>th key-value mapping that this
	 * SparseArray stores.
	 */
	public int keyAt(int index)
	{
		if(mGarbage) {
			gc();
		}

		return mKeys[index];
	}

	/**
	 * Given an index in the range <code>0...size()-1</code>, returns
	 * the value from the <code>index</code>th key-value mapping that this
	 * SparseArray stores.
	 */
	public E valueAt(int index)
	{
		if(mGarbage) {
			gc();
		}

		return (E) mValues[index];
	}

	/**
	 * Returns the index for which {@link #keyAt} would return the
	 * specified key, or a negative number if the specified
	 * key is not mapped.
	 */
	public int indexOfKey(int key)
	{
		if(mGarbage) {
			gc();
		}

		return HashUtils.binarySearch(mKeys, mSize, key);
	}

	/**
	 * Removes all key-value mappings from this SparseArray.
	 */
	public void clear()
	{
		int n = mSize;
		Object[] values = mValues;

		for(int i = 0;i < n;i++) {
			// Nulls values to drop references; keys are left and overwritten later.
			values[i] = null;
		}

		mSize = 0;
		mGarbage = false;
	}

	/**
	 * {@inheritDoc}
	 *
	 * <p>This implementation composes a string by iterating over its mappings.
	 */
	@Override
	public String toString()
	{
		if(size() <= 0) {
			return "{}";
		}

		// The capacity guesses about 28 characters per entry.
		StringBuilder buffer = new StringBuilder(mSize * 28);
		buffer.append('{');
		for(int i = 0;i < mSize;i++) {
			if(i > 0) {
				buffer.append(", ");
			}
			int key = keyAt(i);
			buffer.append(key);
			buffer.append('=');
			Object value = valueAt(i);
			// Prints a placeholder when the map contains itself, avoiding endless recursion.
			if(value != this) {
				buffer.append(value);
			}
			else {
				buffer.append("(this Map)");
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

	private int[] mKeys;
	private Object[] mValues;
	private int mSize;
}
