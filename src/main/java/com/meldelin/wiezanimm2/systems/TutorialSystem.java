/*
 * Runs a one-time tutorial for each process. After a 3-second wait it watches for a hanging jelly
 * near the horizontal center, then creates the tutorial entities, pauses physics, lerp and plane
 * systems, and puts its own input listener at the front of the input chain. A space key press or a
 * touch calls release, which re-enables those systems, deletes the tutorial entities, resumes
 * swinging and records completion in a static flag. That flag suppresses the tutorial in any later
 * instance.
 */
package com.meldelin.wiezanimm2.systems;

import com.artemis.BaseSystem;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.components.HangingJellyComponent;
import com.meldelin.wiezanimm2.components.TutorialComponent;
import com.meldelin.wiezanimm2.factories.TutorialFactory;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.LerpSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.Releasable;
import unnamed.JellySwingManager;

public class TutorialSystem extends BaseSystem implements Releasable {

	private @AspectDescriptor(all = HangingJellyComponent.class) EntitySubscription hangingJelliesSub;

	private @AspectDescriptor(all = TutorialComponent.class) EntitySubscription tutorialSub;

	private @Wire ComponentMappers mappers;
	private @Wire GameplayState state;
	private @Wire TutorialFactory tutorialCreator;
	private @Wire JellySwingManager swingManager;

	/**
	 * The static flag is already initialized when this field is set, so an instance created after
	 * completion starts as though the tutorial had been created.
	 */
	private boolean created = tutorialComplete;
	private boolean scheduleDeleteAll;
	private float duration;

	private static boolean tutorialComplete = false;
	private static final float WAITING_TIME = 3f;

	/**
	 * This assumes the global input processor is an InputMultiplexer. Index 0 lets the listener
	 * see events before the other processors.
	 */
	private void createTutorial() {

		if (created) {
			return;
		}

		tutorialCreator.createTutorial();

		InputMultiplexer inputMultiplexer = ((InputMultiplexer) Gdx.input.getInputProcessor());
		inputMultiplexer.addProcessor(0, new TutorialInputListener());
	}

	public static boolean isTutorialComplete() {
		return tutorialComplete;
	}

	public static void resetTutorialState() {
		tutorialComplete = false;
	}

	@Override
	public void initialize() {
		super.initialize();

		// The system is disabled at startup if the tutorial has already been completed.
		if (tutorialComplete) {
			setEnabled(false);
		}
	}

	@Override
	protected void processSystem() {
		if (duration >= WAITING_TIME) {
			if (!created) {
				boolean shouldInit = false;
				int[] entities = hangingJelliesSub.getEntities().getData();
				// wait until a hanging jelly reaches the horizontal center
				for (int i = 0, s = hangingJelliesSub.getEntities().size(); s > i; i++) {
					// The jelly counts as centered within 2% of the virtual width. For example,
					// with width 14.22 the center is 7.11 and the tolerance is about 0.28.
					if (MathUtils.isEqual(
							mappers.transforms.get(entities[i]).position.x,
							OrthographicRenderingSystem.virtual.x * 0.5f,
							OrthographicRenderingSystem.virtual.x * 0.02f)) {
						shouldInit = true;
						break;
					}
				}

				if (shouldInit) {
					createTutorial();
					// The world is frozen while the tutorial is shown; release re-enables these
					// three systems.
					world.getSystem(Box2DPhysicsSystem.class).setEnabled(false);
					world.getSystem(LerpSystem.class).setEnabled(false);
					world.getSystem(Nimm2PlaneSystem.class).setEnabled(false);

					created = true;
				}
			}
		}

		// Once release has run, the next frame deletes the remaining tutorial entities and
		// disables this system.
		if (scheduleDeleteAll) {
			int[] tutorialEntities = tutorialSub.getEntities().getData();
			for (int i = 0, s = tutorialSub.getEntities().size(); s > i; i++) {
				world.delete(tutorialEntities[i]);
			}
			setEnabled(false);
		}

		// Time accumulates only until the wait is reached, so it stops growing after about 3
		// seconds.
		if (duration < WAITING_TIME) {
			duration += world.delta;
		}
	}

	public void release() {
		scheduleDeleteAll = true;
		world.getSystem(Box2DPhysicsSystem.class).setEnabled(true);
		world.getSystem(LerpSystem.class).setEnabled(true);
		world.getSystem(Nimm2PlaneSystem.class).setEnabled(true);

		// Entity deletion and resuming the swing are deferred to the next frame on the render
		// thread.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				int[] tutorialEntities = tutorialSub.getEntities().getData();
				for (int i = 0, s = tutorialSub.getEntities().size(); s > i; i++) {
					world.delete(tutorialEntities[i]);
				}

				swingManager.resume();
			}
		});
	}

	/**
	 * Every handler returns false, so input still reaches the processors behind this one.
	 */
	private class TutorialInputListener implements InputProcessor {

		@Override
		public boolean keyTyped(char character) {
			return false;
		}

		@Override
		public boolean keyDown(int keycode) {
			if (Keys.SPACE == keycode) {
				release();

				tutorialComplete = true;

				// Removal from the multiplexer is posted rather than done immediately, so the
				// chain is not modified while the current event is being dispatched through it.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						((InputMultiplexer) Gdx.input.getInputProcessor())
								.removeProcessor(TutorialInputListener.this);
					}
				});
				
			}

			return false;
		}

		@Override
		public boolean keyUp(int keycode) {
			return false;
		}

		@Override
		public boolean touchUp(int screenX, int screenY, int pointer, int button) {
			return false;
		}

		@Override
		public boolean touchDown(int screenX, int screenY, int pointer, int button) {
			// Any touch ends the tutorial in the same way as the space key.
			release();

			tutorialComplete = true;

			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					((InputMultiplexer) Gdx.input.getInputProcessor())
							.removeProcessor(TutorialInputListener.this);
				}
			});

			return false;
		}

		@Override
		public boolean touchDragged(int screenX, int screenY, int pointer) {
			return false;
		}

		@Override
		public boolean mouseMoved(int screenX, int screenY) {
			return false;
		}

		@Override
		public boolean scrolled(float amountX, float amountY) {
			return false;
		}
	}

}
