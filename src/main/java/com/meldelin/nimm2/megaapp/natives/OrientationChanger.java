/*
 * Provides one shared orientation switcher per process: getInstance picks an implementation by
 * platform on its first call and caches it in OrientationChangerHolder, and callers then use
 * changeOrientation, with activate and deactivate as lifecycle hooks.
 */
package com.meldelin.nimm2.megaapp.natives;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.reflect.ReflectionException;
import com.badlogic.gdx.utils.reflect.ClassReflection;

public interface OrientationChanger {

	enum Orientation {
		PORTRAIT, LANDSCAPE
	}

	void activate();

	void deactivate();

	void changeOrientation(Orientation orientation, Runnable onSucceed);

	/**
	 * Interface fields are implicitly final, so the cached object lives in the holder class; after
	 * the first call the platform choice is fixed.
	 */
	static OrientationChanger getInstance() {
		if (OrientationChangerHolder.instance == null) {
			switch (Gdx.app.getType()) {

			case Android:
				try {
					// The platform classes are named only by string, so they must exist at runtime
					// with a usable no-argument constructor; any reflection failure is rethrown
					// unchecked.
					OrientationChangerHolder.instance = (OrientationChanger) ClassReflection
							.forName("com.meldelin.nimm2.megaapp.AndroidOrientationChanger").newInstance();
				} catch (ReflectionException | InstantiationException | IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				break;
			case iOS:
				try {
					OrientationChangerHolder.instance = (OrientationChanger) ClassReflection
							.forName("com.meldelin.nimm2.megaapp.IosOrientationChanger").newInstance();
				} catch (ReflectionException | InstantiationException | IllegalAccessException e) {
					throw new RuntimeException(e);
				}
				break;
			default:
				// Other platforms: swap the window dimensions to match the requested orientation
				OrientationChangerHolder.instance = new OrientationChanger() {

					@Override
					public void activate() {

					}

					@Override
					public void deactivate() {

					}

					@Override
					public void changeOrientation(Orientation o, Runnable r) {
						Gdx.app.log(
								"OrientationChanger", "change orientation");
						if ((Gdx.graphics.getWidth() > Gdx.graphics.getHeight() && o == Orientation.PORTRAIT)
								|| (Gdx.graphics.getHeight() > Gdx.graphics.getWidth() && o == Orientation.LANDSCAPE))
							Gdx.graphics.setWindowedMode(Gdx.graphics.getHeight(), Gdx.graphics.getWidth());
						r.run();
					}
				};
				break;
			}
		}
		return OrientationChangerHolder.instance;
	}
}
