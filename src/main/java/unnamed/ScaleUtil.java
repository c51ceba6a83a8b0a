/*
 * Converts between the selected resource folder and on-screen size; "large" resources count as
 * half scale and every other folder as 1.
 */
package unnamed;

import com.meldelin.wiezanimm2.GameAssets;
import my.altenor.App;

public class ScaleUtil
{
	private static float cachedScale;

	public static float getResourceScale()
	{
		String scale = GameAssets.resolver.getResolution().folder;

		com.badlogic.gdx.Gdx.app.log("Resources scale", scale + "");

		switch(scale) {
			case "large":
				return 0.5f;
		}

		return 1;
	}

	public static float getViewScale()
	{
		// A zero value means not yet computed; for example a height of 1080, a config y of 1080
		// and the large folder give 1080 / (1080 * 0.5) = 2, which is kept for later calls.
		if(cachedScale == 0) {
			cachedScale = com.badlogic.gdx.Gdx.graphics.getHeight() /
					(App.getInstance().getAssetsHolder().provideConfig().y * getResourceScale());
		}
		return cachedScale;
	}
}
