package unnamed;

import com.badlogic.gdx.Gdx;
import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class WorldScaleHelper {
	
	private static float getScaleFactor() {
		// Only the exact size name "large" halves the factor; every other name keeps 1.
		return AssetsHolder.instance.getScreenSize().sizeName.equals("large") ? 0.5f : 1f;
	}
	
	public static float getMetersPerPixel() {
		if(OrthographicRenderingSystem.virtual.size != Gdx.b.c()) return OrthographicRenderingSystem.MPP * getScaleFactor();
		else return Gdx.b.c() / App.getInstance().getAssetsHolder().provideConfig().size;
	}
	
}
