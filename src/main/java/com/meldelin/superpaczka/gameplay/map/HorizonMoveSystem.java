/*
 * Scrolls the main camera horizontally from three inputs: mouse or touch drags, fling gestures,
 * and held arrow or A/D keys. In initialize the system joins the global InputMultiplexer both
 * directly and through a GestureDetector. Touch callbacks only record state: the press point, the
 * camera start position, and fling velocity and remaining time. Each frame, processSystem applies
 * the decaying fling first and then the keyboard. Every path that moves the camera ends in
 * clampCameraX. All input callbacks return false, so other processors in the multiplexer still
 * receive the same events.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.BaseSystem;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.GameWorld;
import com.meldelin.superpaczka.gameplay.engine.MotionPostProcessing;

class HorizonMoveSystem extends BaseSystem implements GestureDetector.GestureListener, InputProcessor {

	/**
	 * Keyboard scroll speed in world units per second, before the 0.25 lerp. At 60 fps the target
	 * is 8.5/60 ≈ 0.142 ahead, and the camera moves a quarter of that, about 0.035 per frame.
	 */
	private static final float SPEED = 8.5f;

	@Wire
	private Camera camera;

	@Wire
	private MotionPostProcessing motionPostProcessing;

	/**
	 * Press point in HUD coordinates, set by touchDown and zeroed by touchUp; drags are ignored
	 * while it is zero.
	 */
	private final Vector3 touchStart = new Vector3();

	private final Vector3 touch = new Vector3();

	/**
	 * Camera position at the moment of the press; each drag is measured from here rather than
	 * accumulated.
	 */
	private final Vector3 cameraBase = new Vector3();

	private final Vector3 cameraTarget = new Vector3();

	/**
	 * World units per second set by fling; scaled each frame by flingState, and zeroed by a new
	 * press or when the fling ends.
	 */
	private float velocity;

	private float maxVelocity = 7f;

	/**
	 * Remaining fling time in seconds: counts down from flingTime and also serves as the linear
	 * decay factor for velocity.
	 */
	private float flingState;

	private float flingTime = 1f;

	private float momentDistance;



	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		return false;
	}

	/**
	 * Keeps the camera centre between half the viewport width and 19. At the minimum, the view's
	 * left edge sits exactly at x = 0.
	 */
	private void clampCameraX() {
		camera.main.position.x = MathUtils.clamp(camera.main.position.x, 0.5f * camera.main.viewportWidth, 19f);
	}

	/**
	 * Moves the camera by velocity × flingState × delta, so the speed falls linearly from full to
	 * zero over flingTime. Example: velocity 4 and delta 0.016 give a first step of 0.064. Once
	 * the counter drops below zero, it and velocity are reset; an exact zero simply does nothing.
	 */
	private void processFling() {
		if (flingState > 0) {
			camera.main.position.x += velocity * flingState * world.delta;
			flingState -= world.delta;
			clampCameraX();
		} else if (flingState < 0) {
			flingState = 0;
			velocity = 0;
		}
	}

	/**
	 * Right takes precedence over left when both are held. Each frame the camera is lerped a
	 * quarter of the way toward a point SPEED × delta away.
	 */
	private void processKeyboard() {
		if (Gdx.input.isKeyPressed(Input.Keys.RIGHT) || Gdx.input.isKeyPressed(Input.Keys.D)) {
			cameraTarget.set(camera.main.position).add(SPEED * world.delta, 0, 0);
			camera.main.position.lerp(cameraTarget, 0.25f);
			clampCameraX();
		} else if (Gdx.input.isKeyPressed(Input.Keys.LEFT) || Gdx.input.isKeyPressed(Input.Keys.A)) {
			cameraTarget.set(camera.main.position).sub(SPEED * world.delta, 0, 0);
			camera.main.position.lerp(cameraTarget, 0.25f);
			clampCameraX();
		}
	}

	@Override
	protected void initialize() {
		super.initialize();
		// If the current processor is not already a multiplexer, it is wrapped in a new one first,
		// so it keeps receiving events. The casts below rely on this.
		if (!(Gdx.input.getInputProcessor() instanceof InputMultiplexer)) {
			InputProcessor gest = Gdx.input.getInputProcessor();
			Gdx.input.setInputProcessor(new InputMultiplexer());
			if (gest != null) {
				((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(gest);
			}
		}
		((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(this);
		((InputMultiplexer) Gdx.input.getInputProcessor()).addProcessor(new GestureDetector(this));
	}

	@Override
	protected void processSystem() {
		processFling();
		processKeyboard();
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		// Stored in HUD coordinates so drag distances do not depend on the main camera's current
		// position.
		touchStart.set(x, y, 0);
		camera.hud.unproject(touchStart);
		cameraBase.set(camera.main.position);

		// A new press stops any running fling.
		velocity = 0;
		flingState = 0;

		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {
		return false;
	}

	@Override
	public boolean longPress(float x, float y) {
		return false;
	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		// The sign is inverted so the camera moves against the finger's motion. velocityX is
		// scaled by GameWorld.MPP and a fixed factor of smoother.apply(0.65) ≈ 0.765.
		velocity = -velocityX * GameWorld.MPP * com.badlogic.gdx.math.Interpolation.smoother.apply(0.65f);
		flingState = flingTime;
		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {
		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {
		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {
		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		return false;
	}

	@Override
	public void pinchStop() {

	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		// dx is press minus current point, so dragging right gives a negative dx and moves the
		// camera left. The camera lerps 20% of the way toward cameraBase + dx on each drag event,
		// not once per frame.
		if (!touchStart.isZero()) {
			final float xmod = 1f;
			touch.set(x, y, 0);
			camera.hud.unproject(touch);
			float dx = (touchStart.x - touch.x);

			cameraTarget.set(cameraBase.x, cameraBase.y, 0).add(dx * xmod, 0, 0);
			camera.main.position.lerp(cameraTarget, 0.2f);

			clampCameraX();
		}

		return false;
	}

	@Override
	public boolean mouseMoved(int x, int y) {
		return false;
	}

	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		// Zeroing the press point stops touchDragged from moving the camera until the next
		// touchDown.
		touchStart.setZero();
		return false;
	}

	@Override
	public boolean keyDown(int keycode) {
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		return false;
	}

	@Override
	public boolean keyTyped(char character) {
		return false;
	}

}
