package com.meldelin.heroes.models;

import com.badlogic.ashley.core.d;
import com.badlogic.ashley.core.e;
import com.badlogic.gdx.utils.b;
import com.meldelin.heroes.Mappers;

public class EntityGroup {

	private Curve curve;
	private float duration;
	private float offset;
	private b<e> entities;
	private boolean paused;

	public void processEntities(d engine) {
		if (paused) return;

		for (e entity : entities) {
			engine.a(entity);
		}

		curve.evaluate(duration);
		throw null;
	}

	public float getOffset() {
		return offset;
	}

	/**
	 * Returns a new array of the entities for which Mappers.destructibles.a is non-null; the held
	 * array is not changed.
	 */
	public b<e> getComponentEntities() {
		b<e> result = new b<e>();

		for (e entity : entities) {
			if (Mappers.destructibles.a(entity) != null)
				result.add(entity);
		}

		return result;
	}
}
