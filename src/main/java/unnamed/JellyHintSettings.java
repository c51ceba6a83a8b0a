package unnamed;

import com.meldelin.wiezanimm2.GameAssets;

public class JellyHintSettings {

	private static boolean hintShown;
	
	/**
	 * Instance counts per skeleton name. jellies are registered in both count maps.
	 */
	public static void registerCounts() {
		SpineLoader.counts.put("jellies", 9);
		SpineLoader.secondaryCounts.put("jellies", 9);
		SpineLoader.counts.put("nimm2_plane", 1);
		
		SpineLoader.counts.put("tutorial_hint", 1);
	}

	public static void loadSkeletons() {
		// The flag is set when the skeletons load, not when a hint is actually displayed.
		hintShown = true;
		SpineLoader.load(GameAssets.spinesAtlas, "jellies", ViewScale.getWorldScale());
		SpineLoader.load(GameAssets.spinesAtlas, "tutorial_hint", ViewScale.getWorldScale());
		// The plane loads at 90% of world scale.
		SpineLoader.load(GameAssets.spinesAtlas, "nimm2_plane", ViewScale.getWorldScale() * 0.9f, false);
	}

	public static boolean isHintShown() {
		return hintShown;
	}
	
}
