/*
 * Caches the screen size and the asset scale in static fields; both getters return 0 until
 * refreshScreenSize reads the current values.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import com.meldelin.boomki.Assets;

import my.altenor.App;

public class ScreenSize {
	public static double scale = 1.0f;
	private static float[] screenSize = new float[2];
	private static float[] scaledScreenSize = new float[2];
	
	public static float getScreenHeight() {
		return screenSize[1];
	}
	
	public static float getScreenWidth() {
		return screenSize[0];
	}
	
	public static void refreshScreenSize() {
		screenSize[0] = Gdx.graphics.getWidth();
		screenSize[1] = Gdx.graphics.getHeight();
		
		scale = Assets.getScaleFactor();
		
		// The config's x and y are multiplied by the asset scale factor; 480 with factor 2 gives
		// 960.
		scaledScreenSize[0] = App.getInstance().getAssetsHolder()
				.provideConfig().x * Assets.getScaleFactor();
		scaledScreenSize[1] = App.getInstance().getAssetsHolder()
				.provideConfig().y * Assets.getScaleFactor();
		
		Gdx.app.log("ScreenDirector", "ScreenWidth: " + getScreenWidth());
		Gdx.app.log("ScreenDirector", "ScreenHeight: " + getScreenHeight());
	}
}
