/*
 * Computes screen scale factors lazily and caches them in statics: the fit scale divides screen
 * width by the config's y value times a quality factor, 0.5 on large screens and 1 otherwise, and
 * the max fit scale uses 90% of that width.
 */
package unnamed;

import com.badlogic.gdx.Gdx;

import my.altenor.App;
import my.altenor.display.ScreenProfile;

public class FitScaleUtils {

	private static float cachedScale;
	private static float cachedFitScale;

	public static float getMaxFitScale(){
		if(cachedScale == 0) cachedScale = (Gdx.graphics.getWidth() * 0.9f) / (App.getInstance().getAssetsHolder().provideConfig().y * getQualityFactor());
		return cachedScale;
	}

	public static float getQualityFactor() {
		return ScreenProfile.get().sizeName.equals("large") ? 0.5f : 1;
	}

	public static float getFitScale(){
		if(cachedFitScale == 0) cachedFitScale = Gdx.graphics.getWidth() / (App.getInstance().getAssetsHolder().provideConfig().y * getQualityFactor());
		return cachedFitScale;
	}
}
