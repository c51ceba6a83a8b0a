/*
 * Abstract viewport that holds a camera, a world size and a screen rectangle. It sets the GL
 * viewport and converts points between world and screen coordinates. Subclasses implement update
 * and fill in the sizes through setWorldSize and setScreenBounds; apply then pushes them into GL
 * and the camera. project, unproject and projectWithMatrix share one scratch vector and write the
 * result back into the Vector2 passed in, which they also return. Concurrent calls would overwrite
 * each other's results.
 */
package unnamed;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;

public abstract class ScreenViewport {
	private Camera camera;
	private float worldWidth;
	private float worldHeight;
	private int screenX;
	private int screenY;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Scratch vector shared by every conversion, so the conversions allocate nothing.
	 */
	private final Vector3 tmp = new Vector3();

	public void apply(boolean centerCamera) {
		// HdpiUtils maps these logical bounds to backbuffer pixels when the two differ.
		com.badlogic.gdx.graphics.glutils.HdpiUtils.glViewport(this.screenX, this.screenY, this.screenWidth, this.screenHeight);
		Camera cam = this.camera;
		cam.viewportWidth = this.worldWidth;
		cam.viewportHeight = this.worldHeight;
		if (centerCamera) {
			// For an 800x480 world, cam.position becomes (400, 240, 0).
			cam.position.set(cam.viewportWidth / 2, cam.viewportHeight / 2, 0);
		}
		// The camera's matrices only reflect the new size and position after update, so it has to
		// run before any projection.
		this.camera.update();
	}

	public Vector2 unproject(Vector2 screenCoords) {
		// Depth 1 is the far plane; for an orthographic camera the resulting x and y do not depend
		// on it.
		tmp.set(screenCoords.x, screenCoords.y, 1);
		// Passing this viewport's screen rectangle maps input inside that rectangle rather than
		// across the whole window.
		camera.unproject(tmp, this.screenX, this.screenY, this.screenWidth, this.screenHeight);
		screenCoords.set(tmp.x, tmp.y);
		return screenCoords;
	}

	public int getScreenWidth() {
		return this.screenWidth;
	}

	public int getScreenX() {
		return this.screenX;
	}

	public int getScreenY() {
		return this.screenY;
	}

	public float getWorldHeight() {
		return this.worldHeight;
	}

	public float getWorldWidth() {
		return this.worldWidth;
	}

	public int getScreenHeight() {
		return screenHeight;
	}

	public Vector2 project(Vector2 worldCoords) {
		tmp.set(worldCoords.x, worldCoords.y, 1);
		camera.project(tmp, this.screenX, this.screenY, this.screenWidth, this.screenHeight);
		worldCoords.set(tmp.x, tmp.y);
		return worldCoords;
	}

	public void calculateScissors(Matrix4 batchTransform, Rectangle area, Rectangle scissor) {
		// ScissorStack projects the area through the batch transform and this camera, clipped to
		// this viewport's screen rectangle, and writes the pixel rectangle into scissor.
		ScissorStack.calculateScissors(
				this.camera,
				this.screenX, this.screenY,
				this.screenWidth, this.screenHeight,
				batchTransform,
				area, scissor);
	}

	/**
	 * Uses z 0 and applies the matrix before projecting. Unlike project, it then flips y against
	 * com.badlogic.gdx.Gdx.graphics.getHeight().
	 */
	public Vector2 projectWithMatrix(Vector2 worldCoords, Matrix4 matrix) {
		tmp.set(worldCoords.x, worldCoords.y, 0);
		tmp.mul(matrix);
		camera.project(tmp, this.screenX, this.screenY, this.screenWidth, this.screenHeight);
		// flip the y axis
		tmp.y = com.badlogic.gdx.Gdx.graphics.getHeight() - tmp.y;
		worldCoords.x = tmp.x;
		worldCoords.y = tmp.y;
		return worldCoords;
	}

	public Camera getCamera() {
		return this.camera;
	}

	public void setCamera(Camera camera) {
		this.camera = camera;
	}

	public void setWorldSize(float worldWidth, float worldHeight) {
		this.worldWidth = worldWidth;
		this.worldHeight = worldHeight;
	}

	public void setScreenBounds(int screenX, int screenY, int screenWidth, int screenHeight) {
		this.screenX = screenX;
		this.screenY = screenY;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
	}

	/**
	 * Given the new screen width and height, a subclass chooses the world size and screen bounds.
	 */
	public abstract void update(int width, int height, boolean centerCamera);
}
