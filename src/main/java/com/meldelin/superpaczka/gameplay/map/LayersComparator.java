package com.meldelin.superpaczka.gameplay.map;

import com.artemis.ComponentMapper;

import java.util.Comparator;

import pl.mk5.gdx.arranger.runtime.Transform;

/**
 * Draw order: layer then transform id.
 */
class LayersComparator implements EntityComparator, Comparator<Integer> {

	private ComponentMapper<Transform> transforms;

	/** Non-null, non negative */
	private int compareEntities(int entity1, int entity2) {

		// Negative ids are rejected; entity 0 is a valid entity and is ordered normally.
		if (entity1 < 0 || entity2 < 0) {
			throw new IllegalStateException("entities should not be empty");
		}


		Transform e1 = transforms.get(entity1);
		Transform e2 = transforms.get(entity2);

		if (e1.layer == e2.layer) {
			// Equal layers fall back to Transform id for a fixed order. The result is never 0,
			// even for the same entity.
			return e1.id >= e2.id ? 1 : -1;
		}

		return e1.layer >= e2.layer ? 1 : -1;
	}

	@Override
	public int compare(Integer e1, Integer e2) {
		return compareEntities(e1, e2);
	}

	@Override
	public int compare(int entity1, int entity2) {
		return compareEntities(entity1, entity2);
	}

}
