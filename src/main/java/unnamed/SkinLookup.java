package unnamed;

/**
 * Spine skin used for the map models; null keeps each skeleton's default skin.
 */
public class SkinLookup {
	private static String skin;

	public static String getSkin() {
		return skin;
	}

	public static String currentSkin() {
		return skin;
	}

	public static void setSkin(String name) {
		skin = name;
	}
}
