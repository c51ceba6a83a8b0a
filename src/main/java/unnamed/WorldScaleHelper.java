/*
 * Gives metres per pixel: when the virtual width differs from the screen width it uses the fixed
 * MPP, halved for a "large" screen profile; otherwise it divides the screen width by the
 * configured x.
 */
package unnamed;

import com.badlogic.gdx.Gdx;
import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class WorldScaleHelper {
	
	private static float getScaleFactor() {
		return my.altenor.display.ScreenProfile.get().sizeName.equals("large") ? 0.5f : 1f;
	}
	
	public static float getMetersPerPixel() {
		if(OrthographicRenderingSystem.virtual.x != Gdx.graphics.getWidth()) return OrthographicRenderingSystem.MPP * getScaleFactor();
		else return Gdx.graphics.getWidth() / App.getInstance().getAssetsHolder().provideConfig().x;
	}
	
}
