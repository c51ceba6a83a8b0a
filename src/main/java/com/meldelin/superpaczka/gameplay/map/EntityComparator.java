package com.meldelin.superpaczka.gameplay.map;

/**
 * Orders two entity ids without boxing them.
 */
interface EntityComparator {
	int compare(int entity1, int entity2);
}
