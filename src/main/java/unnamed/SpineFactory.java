package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

import my.altenor.models.SpineModel;

/**
 * Hands out SpineModels per skeleton name: a free one (preloaded by SpineLoader or given back with
 * free) when there is one, else a new one.
 */
public class SpineFactory {
	private static final ObjectMap<String, Array<SpineModel>> freeModels = new ObjectMap<>();
	private static final ObjectMap<SpineModel, String> names = new ObjectMap<>();

	public static SpineModel createSpine(TextureAtlas atlas, String name, float scale) {
		return createSpine(atlas, name, scale, true);
	}

	public static SpineModel createSpine(TextureAtlas atlas, String name, float scale, boolean useBoundingBox) {
		Array<SpineModel> free = freeModels.get(name);
		if (free != null && free.size > 0) {
			SpineModel model = free.pop();
			model.activate();
			return model;
		}
		SpineModel model = new SpineModel(atlas, name, scale, useBoundingBox, true);
		names.put(model, name);
		return model;
	}

	/**
	 * Forgets every model, free or handed out (GameplayState.dispose: the next game builds new
	 * ones).
	 */
	public static void clear() {
		freeModels.clear();
		names.clear();
	}

	/**
	 * Resets the model and keeps it for the next createSpine of its skeleton.
	 */
	public static void free(SpineModel model) {
		String name = names.get(model);
		if (name == null) return;
		model.reset();
		Array<SpineModel> free = freeModels.get(name);
		if (free == null) freeModels.put(name, free = new Array<>());
		if (!free.contains(model, true)) free.add(model);
	}
}
