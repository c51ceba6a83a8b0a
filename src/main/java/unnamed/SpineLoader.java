package unnamed;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;

import my.altenor.models.SpineModel;

/**
 * Preloads SpineModels into SpineFactory, counts[name] instances per skeleton, so the game does
 * not parse skeletons while it plays. secondaryCounts is the number kept for a second run.
 */
public class SpineLoader {
	public static final ObjectIntMap<String> counts = new ObjectIntMap<>();
	public static final ObjectIntMap<String> secondaryCounts = new ObjectIntMap<>();

	public static void load(TextureAtlas atlas, String name, float scale) {
		load(atlas, name, scale, true);
	}

	public static void load(TextureAtlas atlas, String name, float scale, boolean useBoundingBox) {
		Array<SpineModel> models = new Array<>();
		for (int i = 0; i < counts.get(name, 1); i++) {
			models.add(SpineFactory.createSpine(atlas, name, scale, useBoundingBox));
		}
		for (SpineModel model : models) {
			SpineFactory.free(model);
		}
	}
}
