package com.meldelin.superpaczka.gameplay.map;

/**
 * Stable in-place sort of the first size entity ids of an int array.
 */
final class EntityTimSort {
	private EntityTimSort() {
	}

	static void sort(int[] data, int size, EntityComparator comparator) {
		// Binary insertion sort: equal elements keep their order, and draw lists are short.
		for (int i = 1; i < size; i++) {
			int pivot = data[i];
			int left = 0;
			int right = i;
			while (left < right) {
				int mid = (left + right) >>> 1;
				if (comparator.compare(pivot, data[mid]) < 0) {
					right = mid;
				} else {
					left = mid + 1;
				}
			}
			System.arraycopy(data, left, data, left + 1, i - left);
			data[left] = pivot;
		}
	}
}
