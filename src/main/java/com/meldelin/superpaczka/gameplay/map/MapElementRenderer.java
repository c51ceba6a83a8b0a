/*
 * Draws one map entity or a collection of them by handing each one to MapRenderer.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.ComponentMapper;
import com.artemis.utils.Bag;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.meldelin.superpaczka.common.components.Spine;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

class MapElementRenderer {

	private MapRenderer mapRenderer;

	private ComponentMapper<Spine> spines;

	private ComponentMapper<Texture> textures;

	private ComponentMapper<Transform> transforms;

	void render(Batch spriteBatch, int entityId) {
		// An entity with a Spine component is drawn as a skeleton even if it also has a Texture;
		// only entities without one need a Texture and Transform.
		if (spines.has(entityId)) {
			mapRenderer.renderSpine(entityId);
		} else {
			mapRenderer.renderTexture(textures.get(entityId), transforms.get(entityId));
		}
	}

	void render(Batch spriteBatch, IntBag bag) {
		// Iterates the backing array up to size(); entries past size are stale and must not be
		// read.
		final int[] elements = bag.getData();
		for (int i = 0, s = bag.size(); i < s; ++i) {
			render(spriteBatch, elements[i]);
		}
	}

	void render(Batch spriteBatch, Bag<Integer> bag) {
		// Each element is unboxed through the Integer cast, so a null entry throws.
		final Object[] elements = bag.getData();
		for (int i = 0, s = bag.size(); i < s; ++i) {
			render(spriteBatch, (Integer) elements[i]);
		}
	}

}
