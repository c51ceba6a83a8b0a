package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.enums.Obstacle;

import my.altenor.models.SpineModel;

/**
 * Pools of Spine models keyed by skeleton name. A pool is filled with instanceCounts of its name
 * (1 if not set) the first time it is asked for; models taken out go back with release/free.
 */
public class ModelLoader2 {
	public static ObjectMap<String, Integer> instanceCounts = new ObjectMap<>();
	public static ObjectMap<String, Integer> secondaryCounts = new ObjectMap<>();
	private static final ObjectMap<String, Array<SpineModel>> pools = new ObjectMap<>();

	private static Array<SpineModel> fill(TextureAtlas atlas, String name, float scale, boolean useBoundingBox) {
		Array<SpineModel> pool = pools.get(name);
		if (pool == null) {
			pool = new Array<>();
			pools.put(name, pool);
			int count = instanceCounts.get(name, 1);
			for (int i = 0; i < count; i++) {
				pool.add(new SpineModel(atlas, name, scale, useBoundingBox, true));
			}
		}
		return pool;
	}

	/**
	 * Fills the pool of the skeleton and takes one model out of it (a new one when it is empty).
	 */
	public static SpineModel load(TextureAtlas atlas, String name, float scale) {
		return load(atlas, name, scale, true);
	}

	public static SpineModel load(TextureAtlas atlas, String name, float scale, boolean useBoundingBox) {
		Array<SpineModel> pool = fill(atlas, name, scale, useBoundingBox);
		SpineModel model = pool.size > 0 ? pool.pop() : new SpineModel(atlas, name, scale, useBoundingBox, true);
		// A skeleton with a skin of its own name shows it (the hero choice reads the hero number
		// from the skin).
		if (model.skeleton.getSkin() == null && model.skeleton.getData().findSkin(name) != null) {
			model.skeleton.setSkin(name);
		}
		model.skeleton.setToSetupPose();
		return model;
	}

	/**
	 * Puts a model in the setup pose at its first frame, ready to be shown.
	 */
	public static void load(SpineModel model) {
		if (model == null) return;
		model.skeleton.setToSetupPose();
		model.advanceFrame();
	}

	public static SpineModel create(TextureAtlas atlas, String name, float scale) {
		return load(atlas, name, scale);
	}

	public static SpineModel createSpine(TextureAtlas atlas, String name, float scale) {
		return createSpine(atlas, name, scale, true);
	}

	/**
	 * Takes a model out of the pool, reset and active again (a new one when the pool is empty).
	 */
	public static SpineModel createSpine(TextureAtlas atlas, String name, float scale, boolean useBoundingBox) {
		Array<SpineModel> pool = fill(atlas, name, scale, useBoundingBox);
		if (pool.size > 0) {
			SpineModel model = pool.pop();
			model.reset();
			model.activate();
			return model;
		}
		return new SpineModel(atlas, name, scale, useBoundingBox, true);
	}

	/**
	 * A model outside the pools, with or without its bounding box.
	 */
	public static SpineModel createModel(TextureAtlas atlas, String name, float scale, boolean useBoundingBox) {
		return new SpineModel(atlas, name, scale, useBoundingBox, true);
	}

	public static SpineModel obtain(TextureAtlas atlas, String name, String skin) {
		SpineModel model = load(atlas, name, ViewportScaleHelper.getViewportScale());
		if (skin != null && model.skeleton.getData().findSkin(skin) != null) {
			model.skeleton.setSkin(skin);
			model.skeleton.setSlotsToSetupPose();
		}
		return model;
	}

	public static SpineModel create(TextureAtlas atlas, String name, String skin) {
		return obtain(atlas, name, skin);
	}

	public static SpineModel createModel(TextureAtlas atlas, String name, String skin) {
		return obtain(atlas, name, skin);
	}

	/**
	 * Skeleton name of an obstacle, e.g. STREET_LAMP2 is "streetlamp2".
	 */
	public static SpineModel getObstacleModel(Obstacle obstacle) {
		return obtain(HeroesAssets.gameSpines, obstacle.name().toLowerCase().replace("_", ""), SkinLookup.getSkin());
	}

	public static void release(SpineModel model) {
		free(model);
	}

	public static void free(SpineModel model) {
		if (model == null) return;
		String name = model.skeleton.getData().getName();
		Array<SpineModel> pool = pools.get(name);
		if (pool == null) {
			pool = new Array<>();
			pools.put(name, pool);
		}
		if (!pool.contains(model, true)) {
			model.clearTracks();
			pool.add(model);
		}
	}

	public static void unloadModels() {
		for (Array<SpineModel> pool : pools.values()) {
			for (SpineModel model : pool) {
				model.dispose();
			}
		}
		pools.clear();
	}
}
