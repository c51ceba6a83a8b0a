package unnamed;

import com.badlogic.gdx.Gdx;

import my.altenor.App;
import my.altenor.settings.QualitySettings;

public class ScreenMetrics {
	private static float cachedUiScale;
	/**
	 * Holds zeros until updateScreenSize is called.
	 */
	private static float[] screenSize = new float[2];
	public static double pixelRatio = 1;

	public static void updateScreenSize(boolean needsTransition){
		screenSize[0] = Gdx.b.c();
		screenSize[1] = Gdx.b.a();
		Gdx.a.b("ScreenDirector", "ScreenWidth: " + getScreenWidth());
		Gdx.a.b("ScreenDirector", "ScreenHeight: " + getScreenHeight());
	}

	public static float getScreenHeight(){
		return screenSize[1];
	}

	public static float getScreenWidth(){
		return screenSize[0];
	}

	public static float getUiScale() {
		// Cached on first use, and updateScreenSize does not refresh it. "large" quality halves
		// the divisor, doubling the scale.
		if (cachedUiScale == 0) {
			float qualityFactor = QualitySettings.getInstance().c.equals("large") ? 0.5f : 1;
			cachedUiScale = Gdx.b.a() / (App.getInstance().getAssetsHolder().provideConfig().b * qualityFactor);
		}
		return cachedUiScale;
	}
}
