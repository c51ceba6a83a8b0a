package unnamed;

import com.badlogic.gdx.Application;
import com.meldelin.wiezanimm2.GameAssets;

import my.altenor.App;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class ViewScale {

	/**
	 * WebGL gives 0.38, the "large" resolution gives 0.5, and everything else gives 1.
	 */
	private static float getDeviceScale() {
		if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.WebGL) {
			return 0.38f;
		}
		switch (GameAssets.resolver.getResolution().folder) {
		case "large":
			return 0.5f;
		default:
			return 1;
		}
	}

	public static float getWorldScale() {
		float s;
		// When the widths differ, MPP is scaled by the device factor. Otherwise it is the ratio of
		// Gdx.graphics.getWidth() to the config width.
		if (OrthographicRenderingSystem.virtual.x != com.badlogic.gdx.Gdx.graphics.getWidth()) {
			s = OrthographicRenderingSystem.MPP * getDeviceScale();
		} else {
			s = com.badlogic.gdx.Gdx.graphics.getWidth() / App.getInstance().getAssetsHolder().provideConfig().x;
		}
		return s;
	}
}
