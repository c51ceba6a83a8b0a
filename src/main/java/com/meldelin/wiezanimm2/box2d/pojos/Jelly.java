/*
 * Per-body record kept as Box2D user data. It holds the jelly's shape size, its body, placed and
 * dropped flags, and a one-shot settle callback.
 */
package com.meldelin.wiezanimm2.box2d.pojos;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;

import unnamed.Point2;

public class Jelly {

	public Point2 shape;
	public Body body;
	public boolean placed;
	public boolean dropped;
	private Runnable onSettled;

	public enum Type {
		NORMAL
	}

	public Jelly() {
		this(Type.NORMAL);
	}

	public Jelly(Type type) {

	}

	public boolean isDropped() {
		return dropped;
	}

	/**
	 * Applies an upward impulse of 150 at the centre of mass and wakes the body.
	 */
	public void launch() {
		body.applyLinearImpulse(new Vector2(0, 150), body.getWorldCenter(), true);
	}

	// Runs the pending callback once, then clears it
	public void fireSettled() {
		if (onSettled != null) {
			onSettled.run();
			onSettled = null;
		}
	}

	/**
	 * Replaces any pending callback, so only the last one set fires.
	 */
	public Jelly setOnSettled(Runnable onSettled) {
		this.onSettled = onSettled;
		return this;
	}

	public Jelly setBody(Body body) {
		this.body = body;
		return this;
	}

	public Jelly setShape(Point2 shape) {
		this.shape = shape;
		return this;
	}
}
