/*
 * Holds the game's bitmap fonts and makes ready-to-use variants of them. loadAssets stores the
 * instance in a static field and loads the named fonts along with a pool for each. getCachedFont
 * then takes a font from the matching pool, scales and colors it, and caches it under a key built
 * from its arguments. The create methods instead generate new fonts from a TrueType file at a
 * given pixel size. Static lookups need loadAssets to have run, and dispose clears the instance
 * again.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.MathUtils;
import my.altenor.AssetsHolder;
import my.altenor.BitmapFontPool;

public class FontManager extends AssetsHolder
{
	/**
	 * Null before loadAssets and after dispose; getCachedFont dereferences it without a check, so
	 * calls outside that window throw NullPointerException.
	 */
	private static FontManager instance;


	@Override
	public void loadAssets()
	{
		instance = this;

		String[] fnames = new String[] {
				"dosis", "riffic_100", "riffic_160", "roboto-bitmap",
				"brady", "chalkduster", "riffic", "komika",
				"dosis-180px-shadow", "dosis-180px"
		};

		loadFonts(fnames);
		// Every name loaded here also gets a pool, which getCachedFont requires: a name without a
		// pool throws IllegalStateException.
		addFontPools(1, fnames);
	}

	@Override
	public void dispose()
	{
		super.dispose();
		instance = null;
	}

	@Override
	public Point2 provideConfig()
	{
		// A new Point2 on each call; when desiredHeightPx is 0, getCachedFont divides the screen
		// height by its y and the screen width by its x.
		return new Point2();
	}

	/**
	 * Provides a cached, scaled & eventually colorized version of your BitmapFont
	 *
	 * @param fontName The name of the font resource you previously loaded
	 * @param color    The desired color, set to 1,1,1 if you want the font keep its original color
	 * @param desiredHeightPx  The desired height in pixels, set to 0 to scale by screen size instead
	 * @param modifier Prefix of the cache key
	 * @return The ready to use BitmapFont
	 */
	public static BitmapFont getCachedFont(String fontName, Color color, float desiredHeightPx, String modifier)
	{
		// Example: modifier "", font "dosis", white, height 48 gives "dosisffffffff_height48.0",
		// so each combination of modifier, name, color and height gets its own font object.
		String key = modifier + fontName + color.toString() + "_height" + desiredHeightPx;
		if (instance.fontCache.get(key) != null)
		{
			return instance.fontCache.get(key);
		}
		else
		{
			Gdx.app.log("Assets", "create new font, " + key);

			BitmapFont newFont;

			if (instance.fontPools.containsKey(fontName))
			{
				newFont = ((BitmapFontPool) instance.fontPools.get(fontName)).obtain();
			}
			else
			{
				throw new IllegalStateException();
			}

			// adjust font size, keeping aspect ratio
			newFont.setUseIntegerPositions(true);
			Point2 vpc = instance.provideConfig();
			// With height 0, takes the larger of Gdx.graphics.getHeight()/virtualHeight and
			// Gdx.graphics.getWidth()/virtualWidth. Otherwise uses desiredHeightPx over the line
			// height, e.g. 48/96 = 0.5. Both are passed through MathUtils.clamp with bounds 0
			// and 1.
			float scaleX = desiredHeightPx == 0 ? MathUtils.clamp(
					Math.max(
							Gdx.graphics.getHeight() / vpc.y,
							Gdx.graphics.getWidth() / vpc.x
					), 0, 1
			) : MathUtils.clamp(desiredHeightPx / newFont.getLineHeight(), 0, 1);
			newFont.getData().setScale(scaleX);

			// set color
			newFont.setColor(color);
			// register font in the cache
			instance.fontCache.put(key, newFont);

			// Later callers with the same key get this same object, so changing its color or scale
			// afterwards affects all of them.
			return newFont;
		}
	}

	public static BitmapFont getFont(String fontName, Color color, float desiredHeightPx)
	{
		return getCachedFont(fontName, color, desiredHeightPx, "");
	}

	private static BitmapFont generateFont(FileHandle fontFile, String fontName, FreeTypeFontGenerator.FreeTypeFontParameter parameter)
	{
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
		BitmapFont font12 = generator.generateFont(parameter);
		// The generator is disposed right after use; the returned font is not cached here and
		// stays with the caller.
		generator.dispose();
		return font12;
	}

	public static BitmapFont createScoreFont(float height) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Only these uppercase letters, digits and marks get glyphs, so lowercase text cannot be
		// drawn in this font.
		parameter.characters ="QWERTYUIOPASDFGHJKLZXCVBNM0123456789.,!()ĄĘŹĆŻŁÓŃŚ";
		parameter.borderColor = Color.valueOf("0092b9");
		// Size is the height rounded; border and shadow scale as 15, 9 and 11 per 142 px, e.g.
		// height 71 gives border 7.5 and offsets 4 and 5.
		parameter.size = MathUtils.round((height / 142f) * 142);
		parameter.borderWidth = (parameter.size / 142f) * 15;
		parameter.shadowColor = Color.valueOf("10bfe1");
		parameter.shadowOffsetX = (int)((parameter.size / 142f) * 9);
		parameter.shadowOffsetY = (int)((parameter.size / 142f) * 11);
		parameter.hinting = FreeTypeFontGenerator.Hinting.AutoSlight;
		parameter.genMipMaps = true;
		parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;

		return generateFont(Gdx.files.internal("ttf/LuckiestGuy-Regular.ttf"), "lucky_guy", parameter);
	}

	public static BitmapFont createTitleFont(float height) {
		// Same as createScoreFont but with no shadow and its own border color.
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.characters ="QWERTYUIOPASDFGHJKLZXCVBNM0123456789.,!()ĄĘŹĆŻŁÓŃŚ";
		parameter.borderColor = Color.valueOf("256a40");
		parameter.size = MathUtils.round((height / 142f) * 142);
		parameter.borderWidth = (parameter.size / 142f) * 15;
		parameter.hinting = FreeTypeFontGenerator.Hinting.AutoSlight;
		parameter.genMipMaps = true;
		parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;

		return generateFont(Gdx.files.internal("ttf/LuckiestGuy-Regular.ttf"), "lucky_guy", parameter);
	}

	public static BitmapFont createLoadingFont(float height) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		// Glyphs exist only for the characters in this string.
		parameter.characters ="ŁADOWANIE.oi";
		parameter.borderColor = Color.valueOf("0092b9");
		// Same rule with 122 as the reference: height 61 gives border 7.5 and offsets 4 and 5.
		parameter.size = MathUtils.round((height / 122f) * 122);
		parameter.borderWidth = (parameter.size / 122f) * 15;
		parameter.shadowColor = Color.valueOf("10bfe1");
		parameter.shadowOffsetX = (int)((parameter.size / 122f) * 9);
		parameter.shadowOffsetY = (int)((parameter.size / 122f) * 11);
		parameter.hinting = FreeTypeFontGenerator.Hinting.AutoSlight;
		parameter.genMipMaps = true;
		parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;

		return generateFont(Gdx.files.internal("ttf/LuckiestGuy-Regular.ttf"), "lucky_guy", parameter);
	}

	public static BitmapFont createFontOfHeight(float height, String symbols) {
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.characters = symbols;
		// Plain variant with no border or shadow; size is the height rounded, and glyphs come only
		// from symbols.
		parameter.size = MathUtils.round((height / 60f) * 60);
		parameter.hinting = FreeTypeFontGenerator.Hinting.AutoSlight;
		parameter.genMipMaps = true;
		parameter.minFilter = parameter.magFilter = Texture.TextureFilter.Linear;

		return generateFont(Gdx.files.internal("ttf/LuckiestGuy-Regular.ttf"),"lucky_guy", parameter);
	}
}
