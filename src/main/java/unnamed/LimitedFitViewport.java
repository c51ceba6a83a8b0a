/*
 * Fits the minimum world size into the screen with Scaling.fit, then widens the world along the
 * side that leaves bars. It converts the leftover screen pixels to world units and caps the result
 * at the maximum. setWorldWidth and setWorldHeight change the minimum used by the next update.
 */
package unnamed;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Scaling;

/** A viewport that fits the world to the screen and then lengthens the shorter side of the world to fill the screen, up to
 * the given maximum world width or height.
 * <p>
 * Use zero for one of the maximum values to leave that side unlimited.
 */
public class LimitedFitViewport extends ScreenViewport {
	private float worldWidth2, worldHeight2;
	private float maxWorldWidth, maxWorldHeight;

	public LimitedFitViewport (float minWorldWidth, float minWorldHeight, com.badlogic.gdx.graphics.Camera camera) {
		this(minWorldWidth, minWorldHeight, 0, 0, camera);
	}

	public LimitedFitViewport (float minWorldWidth, float minWorldHeight, float maxWorldWidth, float maxWorldHeight, com.badlogic.gdx.graphics.Camera camera) {
		this.worldWidth2 = minWorldWidth;
		this.worldHeight2 = minWorldHeight;
		this.maxWorldWidth = maxWorldWidth;
		this.maxWorldHeight = maxWorldHeight;
		setCamera(camera);
	}

	@Override
	public void update (int screenWidth, int screenHeight, boolean centerCamera) {
		float worldWidth = this.worldWidth2;
		float worldHeight = this.worldHeight2;

		Vector2 scaled = Scaling.fit.apply(this.worldWidth2, this.worldHeight2, screenWidth, screenHeight);
		int viewportWidth = Math.round(scaled.x);
		int viewportHeight = Math.round(scaled.y);

		// Only one side is lengthened per update: the width when the fit leaves side bars,
		// otherwise the height. For example, a minimum of 800×480 on a 1000×480 screen fits at
		// 800×480, so lengthen is 200. A maximum width of 900 caps it at 100, giving a world and
		// viewport width of 900.
		if (viewportWidth < screenWidth) {
			float toViewportSpace = viewportHeight / worldHeight;
			float toWorldSpace = worldHeight / viewportHeight;
			float lengthen = (screenWidth - viewportWidth) * toWorldSpace;
			if (maxWorldWidth > 0) lengthen = Math.min(lengthen, maxWorldWidth - this.worldWidth2);
			worldWidth += lengthen;
			viewportWidth += Math.round(lengthen * toViewportSpace);
		} else if (viewportHeight < screenHeight) {
			float toViewportSpace = viewportWidth / worldWidth;
			float toWorldSpace = worldWidth / viewportWidth;
			float lengthen = (screenHeight - viewportHeight) * toWorldSpace;
			if (maxWorldHeight > 0) lengthen = Math.min(lengthen, maxWorldHeight - this.worldHeight2);
			worldHeight += lengthen;
			viewportHeight += Math.round(lengthen * toViewportSpace);
		}
		setWorldSize(worldWidth, worldHeight);

		// Centres the viewport; in the example above, x is (1000 − 900) / 2 = 50.
		setScreenBounds((screenWidth - viewportWidth) / 2, (screenHeight - viewportHeight) / 2, viewportWidth, viewportHeight);

		apply(centerCamera);
	}

	public void setWorldWidth(float worldWidth) {
		worldWidth2 = worldWidth;
	}

	public void setWorldHeight(float worldHeight) {
		worldHeight2 = worldHeight;
	}

	
}
