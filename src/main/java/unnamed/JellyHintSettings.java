/*
 * Sets per-model instance counts in ModelLoader2's static maps and loads the jellies, hint and
 * plane skeletons from the shared atlas, with the plane at 90% of world scale.
 */
package unnamed;

import com.meldelin.wiezanimm2.GameAssets;

public class JellyHintSettings {

	private static boolean hintShown;
	
	public static void registerCounts() {
		ModelLoader2.instanceCounts.put("jellies", 9);
		ModelLoader2.secondaryCounts.put("jellies", 9);
		ModelLoader2.instanceCounts.put("nimm2_plane", 1);
		
		ModelLoader2.instanceCounts.put("tutorial_hint", 1);
	}

	public static void loadSkeletons() {
		// The flag becomes true as soon as loading starts and stays true; nothing here clears it.
		hintShown = true;
		ModelLoader2.load(GameAssets.spinesAtlas, "jellies", ViewScale.getWorldScale());
		ModelLoader2.load(GameAssets.spinesAtlas, "tutorial_hint", ViewScale.getWorldScale());
		ModelLoader2.load(GameAssets.spinesAtlas, "nimm2_plane", ViewScale.getWorldScale() * 0.9f, false);
	}

	public static boolean isHintShown() {
		return hintShown;
	}
	
}
