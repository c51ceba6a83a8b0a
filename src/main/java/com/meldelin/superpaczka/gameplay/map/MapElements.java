/*
 * Keeps the draw list of renderable map entities, excluding camera-sticky and weather entities, in
 * an IntBag ordered by LayersComparator. The list is filled at init and then updated by
 * subscription callbacks. Sorting is automatic only during the first second after init. After
 * that, only sort(true) reorders the list, so late additions stay at the end until a forced sort.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.superpaczka.gameplay.components.Weather;

import pl.mk5.gdx.arranger.runtime.Renderable;
import pl.mk5.gdx.arranger.runtime.StickyCamera;

import unnamed.Initializable;

class MapElements implements EntitySubscription.SubscriptionListener, Initializable {

	@AspectDescriptor(
			all = Renderable.class,
			exclude = {StickyCamera.class, Weather.class}
	)
	private EntitySubscription elements;

	@Wire
	private LayersComparator layersComparator;

	private boolean needsSorting = true;

	/**
	 * Read by MapRenderer for drawing and edited directly by OOTBoardActivator, which adds and
	 * removes its board here.
	 */
	public final IntBag sorted = new IntBag();

	@Override
	public void init() {
		// Existing entities are copied before the listener is added, and inserted() skips ids
		// already present, so nothing is listed twice.
		sorted.addAll(elements.getEntities());
		sort();
		elements.addSubscriptionListener(this);

		// After one second, sorting only happens when forced
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				needsSorting = false;
			}
		}, 1);
	}

	@Override
	public void inserted(IntBag entities) {
		for (int i = 0, c = entities.size(), ids[] = entities.getData(); i < c; ++i) {
			if (!sorted.contains(ids[i])) {
				sorted.add(ids[i]);
			}
		}
		sort();
	}

	@Override
	public void removed(IntBag entities) {
		// removeValue drops one occurrence per id.
		for (int i = 0, c = entities.size(), ids[] = entities.getData(); i < c; ++i) {
			sorted.removeValue(ids[i]);
		}
		sort();
	}

	void sort() {
		sort(false);
	}

	void sort(boolean force) {
		if (force || needsSorting) {
			// Sorts in place over the first size() entries of the backing array.
			EntityTimSort.sort(sorted.getData(), sorted.size(), layersComparator);
		}
	}

}
