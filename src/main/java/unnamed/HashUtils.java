/*
 * Package-private helpers for hash-table and sorted-array code: null-aware equality, table sizing
 * and binary search over a prefix of an int array.
 */
package unnamed;

/** For internal use. */
 class HashUtils {
	 static final int[] EMPTY_INTS = new int[0];

	 static final Object[] EMPTY_OBJECTS = new Object[0];

 public static boolean equal (Object a, Object b) {
	return a == b || (a != null && a.equals(b));
}

 public static int nextCapacity (int minimumCapacity) {
	// Sizes for four times the request and divides back, so 10 gives nextTableSize(40) = 52, then
	// 13.
	return nextTableSize(minimumCapacity * 4) / 4;
}

	static int binarySearch (int[] array, int count, int value) {
		int start = 0;
		int end = count - 1;
		int midPoint;
		int midPointValue;
		while (start <= end) {
			midPoint = (start + end) >>> 1;
			midPointValue = array[midPoint];
			if (midPointValue < value) {
				start = midPoint + 1;
			} else {
				if (midPointValue > value) {
					end = midPoint - 1;
				} else {
					return midPoint;
				}
			}
		}
		// On a miss this returns ~insertionPoint, which is always negative. Searching 5 in [1, 3,
		// 7] with count 3 gives ~2 = -3.
		return ~start;
	}

 /** Smallest size of the form 2^i - 12 that holds x, or x itself if none does. */
 public static int nextTableSize (int x) {
	int size;
	for (int i = 4; i < 32; ++i) {
		size = (1 << i) - 12;
		if (x <= size) { return size; }
	}
	return x;
}
}
