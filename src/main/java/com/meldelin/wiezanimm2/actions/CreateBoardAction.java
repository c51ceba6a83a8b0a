/*
 * Builds a static, high-friction Box2D board a set distance below the top of a jelly's body,
 * centred across the virtual screen. Running the action only posts the work with
 * Gdx.app.postRunnable, so the board is built later on the application thread. The optional
 * beforeCreate hook runs first, in that same posted callback.
 */
package com.meldelin.wiezanimm2.actions;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.wiezanimm2.box2d.pojos.Jelly;
import com.meldelin.wiezanimm2.states.GameplayState;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.BodyBuilder;

public class CreateBoardAction implements Runnable {
	private Length length;
	private GameplayState gameplayState;
	private Body baseBody;
	private Runnable beforeCreate;
	private float spacingFactor = 3f;
	
	public enum Length {
		NORMAL,
		LARGE
	}

	public CreateBoardAction(Length length, GameplayState gameplayState, Body baseBody) {
		this.length = length;
		this.gameplayState = gameplayState;
		this.baseBody = baseBody;
	}

	@Override
	public void run() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				float boardHeight = OrthographicRenderingSystem.virtual.y * 0.01f;
				
				// The hook is read when the posted callback runs, not when run() is called, so
				// setting it after run() still takes effect if the callback has not yet executed.
				if (beforeCreate != null)
					beforeCreate.run();
				
				BodyBuilder builder = BodyBuilder.create();
				builder.setBodyType(BodyDef.BodyType.StaticBody);
				builder.setDensity(100f);
				builder.setFriction(1f);
				builder.setRestitution(0f);
				// With a virtual width of 20, a LARGE board is 10 wide and a NORMAL one is 5.
				builder.setWidth(length == Length.LARGE ? OrthographicRenderingSystem.virtual.x * 0.5f : OrthographicRenderingSystem.virtual.x * 0.25f);
				builder.setHeight(boardHeight);
				builder.setX(OrthographicRenderingSystem.virtual.x * 0.5f);
				// baseBody.getUserData() must be a Jelly or the cast throws. With boardHeight 0.2 and
				// spacingFactor 3, this subtracts 0.6.
				builder.setY(baseBody.getPosition().y + ((Jelly) baseBody.getUserData()).shape.y * 0.5f - (boardHeight * spacingFactor));
				
				// The board's user data is a plain Object, not a Jelly, so it can be told apart
				// from jelly bodies.
				builder.build(gameplayState.physicsSystem.box2dWorld).setUserData(new Object());
			}
		});
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public CreateBoardAction setBeforeCreate(Runnable beforeCreate) {
		this.beforeCreate = beforeCreate;
		return this;
	}
}
