/*
 * Classifies the sky textures after the map loads. Of all entities with Transform and Texture,
 * only those whose atlas region is named in the sky list are touched. Clouds get a Weather
 * component, and sunlight gets a ParallaxPlan. All four names also get StickyCamera, which keeps
 * them out of MapElements' draw list.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.World;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.components.ParallaxPlan;
import com.meldelin.superpaczka.gameplay.components.Weather;

import pl.mk5.gdx.arranger.runtime.StickyCamera;
import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

class MapWeather {

	static void apply(World world, Camera camera) {
		EntitySubscription entities = world.getAspectSubscriptionManager().get(Aspect.all(Transform.class, Texture.class));
		ComponentMapper<Texture> textures = world.getMapper(Texture.class);
		ComponentMapper<ParallaxPlan> plans = world.getMapper(ParallaxPlan.class);
		ComponentMapper<Transform> transforms = world.getMapper(Transform.class);
		ComponentMapper<Weather> weathers = world.getMapper(Weather.class);
		ComponentMapper<StickyCamera> stickies = world.getMapper(StickyCamera.class);

		final IntBag bag = entities.getEntities();
		final int[] ids = bag.getData();
		final Vector2 offset = new Vector2();

		// Matched with equals (the false argument), so each name must equal an atlas region name
		// exactly.
		final Array<String> sky = Array.with("sunlight", "cloud1", "cloud2", "cloud3");

		for (int i = 0, c = bag.size(); i < c; i++) {
			final int id = ids[i];
			Texture texture = textures.get(id);
			String name = ((TextureAtlas.AtlasRegion) texture.region).name;

			if (!sky.contains(name, false)) {
				continue;
			}

			if (!name.equals("sunlight")) {
				// Clouds get Weather, which puts them in MapRenderer's weather pass.
				weathers.create(id);
			} else {
				Transform tr = transforms.get(id);
				final ParallaxPlan p = plans.create(id);
				// The factor above 1 makes the sunlight move faster than the camera. Its base is x
				// + camera.x × (1 − 1.38). Example: x 4 and camera x 10 give 4 − 3.8 = 0.2.
				p.parallax = 1.380f;
				offset.set(tr.position).add(camera.main.position.x * (1f - p.parallax), 0);
				p.basePosition.set(offset);

			}
			stickies.create(id);
		}
	}

}
