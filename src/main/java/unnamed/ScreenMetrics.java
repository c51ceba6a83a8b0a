/*
 * Stores the screen size in a static array that updateScreenSize fills and logs; the getters
 * return 0 until that call. getUiScale lazily divides screen height by the config's y value times
 * a quality factor, 0.5 on large screens, and caches the result.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import my.altenor.App;
import my.altenor.display.ScreenProfile;

public class ScreenMetrics {
	private static float cachedUiScale;
	private static float[] screenSize = new float[2];
	public static double pixelRatio = 1;

	public static void updateScreenSize(boolean needsTransition){
		screenSize[0] = Gdx.graphics.getWidth();
		screenSize[1] = Gdx.graphics.getHeight();
		Gdx.app.log("ScreenDirector", "ScreenWidth: " + getScreenWidth());
		Gdx.app.log("ScreenDirector", "ScreenHeight: " + getScreenHeight());
	}

	public static float getScreenHeight(){
		return screenSize[1];
	}

	public static float getScreenWidth(){
		return screenSize[0];
	}

	public static float getUiScale() {
		// Zero marks the cache as empty, so a computed 0 would be recalculated on every call.
		if (cachedUiScale == 0) {
			float qualityFactor = ScreenProfile.get().sizeName.equals("large") ? 0.5f : 1;
			cachedUiScale = Gdx.graphics.getHeight() / (App.getInstance().getAssetsHolder().provideConfig().y * qualityFactor);
		}
		return cachedUiScale;
	}
}
