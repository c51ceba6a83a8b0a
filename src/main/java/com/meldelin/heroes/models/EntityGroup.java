package com.meldelin.heroes.models;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.gdx.utils.Array;
import com.meldelin.heroes.Mappers;

public class EntityGroup {

	private Curve curve;
	private float duration;
	private float offset;
	private Array<Entity> entities;
	private boolean paused;

	public void processEntities(Engine engine) {
		if (paused) return;

		for (Entity entity : entities) {
			engine.addEntity(entity);
		}

		curve.evaluate(duration);
		throw null;
	}

	public float getOffset() {
		return offset;
	}

	/**
	 * Returns a new array of the entities for which Mappers.destructibles.get is non-null; the held
	 * array is not changed.
	 */
	public Array<Entity> getComponentEntities() {
		Array<Entity> result = new Array<Entity>();

		for (Entity entity : entities) {
			if (Mappers.destructibles.get(entity) != null)
				result.add(entity);
		}

		return result;
	}
}
