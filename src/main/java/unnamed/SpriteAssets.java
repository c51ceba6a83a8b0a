/*
 * Loads Spine models through ModelLoader2 at the current viewport scale and registers instance
 * counts per model name. loadSprites walks spriteNames from last to first and then loads three
 * more models; registerCounts sets counts for a different, partly overlapping set of names.
 */
package unnamed;

import com.meldelin.heroes.HeroesAssets;

public class SpriteAssets {

	private static String[] spriteNames ={"water", "sign", "kite", "bin", "bee", "dron", "streetlamp2", "balloon", "fountain", "streetlamp", "bench", "hydrant", "branch2", "branch1", "fire"};

	public static void loadSprites() {
		// Walking in reverse means fire loads first and water last.
		for(int i = spriteNames.length - 1; i >= 0; i--) {
			ModelLoader2.load(HeroesAssets.gameSpines, spriteNames[i], ViewportScaleHelper.getViewportScale());
		}
		ModelLoader2.load(HeroesAssets.gameSpines, "nimm2_plane", ViewportScaleHelper.getViewportScale());
		ModelLoader2.load(HeroesAssets.gameSpines, "space_chicken", ViewportScaleHelper.getViewportScale());
		ModelLoader2.load(HeroesAssets.gameSpines, "space_pig", ViewportScaleHelper.getViewportScale());
	}

	public static void registerCounts(){
		// Water is the only name from spriteNames that gets a count here.
		ModelLoader2.instanceCounts.put("water", 22);

		ModelLoader2.instanceCounts.put("dust", 1);
		ModelLoader2.instanceCounts.put("dust_test", 1);
		ModelLoader2.instanceCounts.put("peleryna", 1);
		ModelLoader2.instanceCounts.put("nimm2_plane", 1);
		ModelLoader2.instanceCounts.put("space_chicken", 5);
		ModelLoader2.instanceCounts.put("space_pig", 5);
	}
}
