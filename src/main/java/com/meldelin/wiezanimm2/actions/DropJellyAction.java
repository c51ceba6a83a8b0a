/*
 * Runs a timed three-jelly drop that builds the start of a tower. drop() spawns the first jelly
 * above the screen, centres it, and schedules two timer tasks. At 0.25 s the first task spawns a
 * second jelly beside the first. When that second jelly settles, both bodies freeze and a large
 * board is built under the first. The second task spawns a third, centred jelly at 0.8 s and calls
 * onFinished once it settles. All spawns go through spawnJelly, which records each id in the model
 * and updates lastJellyId, and later steps depend on that.
 */
package com.meldelin.wiezanimm2.actions;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.wiezanimm2.ComponentMappers;
import com.meldelin.wiezanimm2.GameAssets;
import com.meldelin.wiezanimm2.box2d.pojos.Jelly;
import com.meldelin.wiezanimm2.factories.JellyFactory;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.CollisionFilters;

public class DropJellyAction {

	@Wire
	private ComponentMappers world;

	@Wire
	private GameplayState gameplayState;
	
	@Wire
	private JellyFactory jellyFactory;

	private Runnable onFinished;
	private int lastJellyId = -1;

	public DropJellyAction(Runnable onFinished) {
		this.onFinished = onFinished;
	}

	public void drop() {
		// JellyFactory.density is static, so this heavier value applies to every jelly spawned
		// until the third jelly settles.
		JellyFactory.density = 0.05f;

		final float xPos = 0;
		final float yPos = OrthographicRenderingSystem.virtual.y * 1.2f;

		lastJellyId = spawnJelly(new Vector2(xPos, yPos));
		Body lastJellyBody = world.physicBodies.get(lastJellyId).body;
		float ww = ((Jelly) lastJellyBody.getUserData()).shape.x;
		// With xPos 0, a virtual width of 20 and a shape width of 2, x becomes 10 - 1 = 9, and the
		// angle is kept.
		lastJellyBody.setTransform(OrthographicRenderingSystem.virtual.x * 0.5f - (ww + xPos) * 0.5f, yPos, lastJellyBody.getAngle());

		Timer.schedule(new PlaceBoardTask(xPos, yPos), 0.25f);
		// Fires at 0.55 s and then waits another 0.25 s, so the third jelly appears about 0.8 s
		// after drop().
		Timer.schedule(new DelayedSettleTask(xPos, yPos), 0.75f - 0.2f);
	}

	private class PlaceBoardTask extends Timer.Task {
		private float offsetX;
		private float targetY;

		private PlaceBoardTask(float offsetX, float targetY) {
			this.offsetX = offsetX;
			this.targetY = targetY;
		}

		@Override
		public void run() {
			GameAssets.Sounds.mimimiSound.play(0.9f * 0.5f);
			
			// body is captured before spawning, so it stays the first jelly even after spawnJelly
			// changes lastJellyId.
			final Body body = world.physicBodies.get(lastJellyId).body;

			// Places the second jelly to the right of the first, at the first body's x plus its
			// shape width plus offsetX.
			spawnJelly(new Vector2(body.getPosition().x + ((Jelly) body.getUserData()).shape.x + offsetX, targetY));

			// lastJellyId now names the jelly just spawned, so both this line and the next read
			// the second jelly's record.
			final Body neighbour = ((Jelly) world.physicBodies.get(lastJellyId).body.getUserData()).body;

			Jelly jelly = (Jelly) world.physicBodies.get(lastJellyId).body.getUserData();
			CreateBoardAction boardAction = new CreateBoardAction(CreateBoardAction.Length.LARGE, gameplayState, body);

			// Stops both jellies, resets their filters and makes them kinematic before the board
			// is created.
			boardAction.setBeforeCreate(new Runnable() {
				@Override
				public void run() {
					body.setLinearVelocity(0f, 0f);
					CollisionFilters.resetFilters(body);
					body.setType(BodyDef.BodyType.KinematicBody);
					neighbour.setLinearVelocity(0f, 0f);
					CollisionFilters.resetFilters(neighbour);
					neighbour.setType(BodyDef.BodyType.KinematicBody);

					Timer.schedule(new Timer.Task() {
						@Override
						public void run() {
							// After 0.2 s, sets category 1 on every id in the model, including
							// ones added since this task was scheduled.
							for (int placedId : gameplayState.model.values)
								CollisionFilters.setCategory(world.physicBodies.get(placedId).body, (short) 1);
						}
					}, 0.2f);
				}
			});

			// The board is built only once the second jelly's settle callback fires.
			jelly.setOnSettled(boardAction);
		}
	}

	private class DelayedSettleTask extends Timer.Task {
		private float targetY;

		private DelayedSettleTask(float offsetX, float targetY) {
			this.targetY = targetY;
		}

		@Override
		public void run() {
			Timer.schedule(new Timer.Task() {
				@Override
				public void run() {
					int newJellyId = spawnJelly(new Vector2(OrthographicRenderingSystem.virtual.x * 0.5f, targetY));
					Jelly jelly = (Jelly) world.physicBodies.get(newJellyId).body.getUserData();
					jelly.setOnSettled(new Runnable() {
						@Override
						public void run() {
							// Restores the lighter density for jellies spawned afterwards, before
							// handing control to onFinished.
							JellyFactory.density = 0.01f;

							if (onFinished != null)
								onFinished.run();
						}
					});
				}
			}, 0.25f);
		}
	}

	/**
	 * Spawns a jelly at pos with category 4 and fixed rotation, and marks it placed. It appends
	 * the id to the model and stores it as lastJellyId.
	 */
	private int spawnJelly(Vector2 pos) {
		int newId = jellyFactory.createJelly(pos);
		
		Body body = world.physicBodies.get(newId).body;
		
		CollisionFilters.setCategory(body, (short) 4);
		body.setFixedRotation(true);
		((Jelly) body.getUserData()).placed = true;
		gameplayState.model.values.add(newId);
		lastJellyId = newId;
		return newId;
	}
}
