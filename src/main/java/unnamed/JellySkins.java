package unnamed;

import com.badlogic.gdx.math.MathUtils;

/**
 * The skins of the "jellies" skeleton, one per jelly colour (the four menu jellies zelka0..zelka3).
 * current() picks the skin for the jelly being created.
 */
public class JellySkins {
	public static final String[] SKINS = {"zelka0", "zelka1", "zelka2", "zelka3"};

	public static String current() {
		return SKINS[MathUtils.random(SKINS.length - 1)];
	}
}
