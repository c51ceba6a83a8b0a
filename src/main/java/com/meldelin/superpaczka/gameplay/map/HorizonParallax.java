/*
 * Prepares parallax scrolling for a few sky layers when the map loads. applyParallaxPlans scans
 * every entity that has both a Transform and a Texture. Entities whose atlas region name appears
 * in the parallaxes table get a ParallaxPlan, created if missing, holding the factor and a base
 * position relative to the current camera x. The layer-based factor helpers are private static
 * methods.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.World;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.ObjectMap;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.components.ParallaxPlan;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

class HorizonParallax {

	private static final float GROUND_PARALLAX = 0.920f;

	/**
	 * Maps atlas region names to parallax factors; only entities with one of these names receive a
	 * plan.
	 */
	private static final ObjectMap<String, Float> parallaxes = new ObjectMap<>();

	static {
		parallaxes.put("horizon4_sky", 0.05f);
		parallaxes.put("horizon3_sky", 0.05f);
		parallaxes.put("horizon2_sky", 0.06f);
	}

	/**
	 * Each texture region must be a TextureAtlas.AtlasRegion, or the cast throws. The stored base
	 * is position.x − camera.x × parallax × direction. Example: x 10, camera x 5, factor 0.05 and
	 * direction 1 give a base of 9.75.
	 */
	static void applyParallaxPlans(World world, Camera camera) {
		EntitySubscription entities = world.getAspectSubscriptionManager().get(Aspect.all(Transform.class, Texture.class));
		ComponentMapper<ParallaxPlan> plans = world.getMapper(ParallaxPlan.class);
		ComponentMapper<Texture> textures = world.getMapper(Texture.class);
		ComponentMapper<Transform> transforms = world.getMapper(Transform.class);

		final IntBag bag = entities.getEntities();
		final int[] ids = bag.getData();
		final Vector2 offset = new Vector2();

		String name = null;
		for (int i = 0, c = bag.size(); i < c; i++) {
			final int id = ids[i];
			name = ((TextureAtlas.AtlasRegion) textures.get(id).region).name;

			offset.setZero();

			if (parallaxes.containsKey(name)) {
				Transform t = transforms.get(id);
				final ParallaxPlan pp = plans.has(id) ? plans.get(id) : plans.create(id);

				pp.parallax = parallaxes.get(name).floatValue();

				offset.set(t.position).sub(camera.main.position.x * pp.parallax * pp.direction, 0);
				pp.basePosition.set(offset);
				continue;
			}
		}
	}

	/**
	 * Chooses a factor by layer: −3 or below gives 0.96, −2 gives 0.94, −1 gives 0.92, and
	 * anything above gives 0.98. The path argument is ignored.
	 */
	private static float getParallax(String path, Transform transform) {
		int layer = transform.layer;
		if (layer <= -3) {
			return  0.96f;
		} else if (layer <= -2) {
			return  GROUND_PARALLAX + 0.02f;
		} else if (layer <= -1) {
			return  GROUND_PARALLAX;
		}
		return  GROUND_PARALLAX + 0.06f;
	}

	private static float getParallax(String path) {
		// Unboxing a missing key's null result throws NullPointerException.
		return parallaxes.get(path);
	}

}
