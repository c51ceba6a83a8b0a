/*
 * Scrolls the shared RenderSystem camera upward as the tower grows. processSystem compares the
 * model's id count with a remembered count and, for each new id, tweens the camera toward the
 * previous piece's height. A registered callback runs when the tween completes. SwingAnchorSystem
 * reacts to the resulting camera y changes.
 */
package com.meldelin.wiezanimm2.systems;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.artemis.BaseSystem;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.TweenManagerHolder;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.JellySwingManager;

public class TowerRisingCameraPositionSystem extends BaseSystem {
	private @Wire JellySwingManager swingManager;
	private @Wire ComponentMappers mappers;

	private @Wire RenderSystem renderSystem;

	public static final int MOVE_CAMERA_EVERY_X_JELLIES = 1;
	private int lastSize = 1;
	private GameplayState gameplayState;
	private Runnable onCameraMoveCallback;
	private boolean first = true;

	public TowerRisingCameraPositionSystem(GameplayState gameplayState) {
		this.gameplayState = gameplayState;
	}

	/**
	 * One step is 35% of the virtual height; for example, 8 * 0.35 = 2.8 world units.
	 */
	public float getCameraMoveStep() {
		return OrthographicRenderingSystem.virtual.y * 0.35f;
	}

	public void moveCamera(Vector2 translation) {

		// After a 0.7 s delay the camera tweens for 0.8 s with quintic ease toward translation.y
		// plus 0.36 of the viewport height. For example, a y of 10 with height 8 gives 12.88.
		Timeline
				.createSequence()
				.beginSequence()
				.push(Tween.to(renderSystem.camera.position, 3, 0.8f)
						.ease(TweenEquations.easeInOutQuint)
						.target(translation.y + renderSystem.camera.viewportHeight * 0.36f)
						.delay(0.7f)).end().setCallback(new TweenCallback() {
				@Override
				public void onEvent(int arg0, BaseTween<?> arg1) {
					// Tween callbacks also fire for other event types, so the callback runs only
					// on completion.
					if (arg0 != TweenCallback.COMPLETE) {
						return;
					}

					if (onCameraMoveCallback != null) {
						onCameraMoveCallback.run();
					}
				}}).build()
				.start(TweenManagerHolder.tweenManager);
	}

	@Override
	protected void processSystem() {

		// The count starts at 1 and grows by at most one per frame, so a burst of new pieces is
		// handled over several frames. Each time it grows, the list holds at least two ids, which
		// makes size - 2 a valid index.
		if (lastSize < gameplayState.model.values.size) {
			++lastSize;
		} else {
			return;
		}

		// The count is already advanced here, so any growth that happens while the swing manager
		// is inactive never moves the camera.
		if (!swingManager.isActive()) {
			return;
		}

		Array<Integer> shapeEntitiesIds = gameplayState.model.values;
		// The camera targets the piece before the newest one.
		int lastEntityId = shapeEntitiesIds.get(shapeEntitiesIds.size - 2);

		moveCamera(mappers.transforms.get(lastEntityId).position);
	}

	public void setOnCameraMoveCallback(Runnable onCameraMoveCallback) {
		this.onCameraMoveCallback = onCameraMoveCallback;
	}

}
