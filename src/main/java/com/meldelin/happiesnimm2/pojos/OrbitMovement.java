/*
 * Holds the settings for one orbit path as plain fields: radius, start angle, speed, period, x and
 * y offsets, a label, a looping flag and two mode enums. Every setter returns the same instance,
 * so calls can be chained in one expression. No method checks or links values, so looping and
 * runtimeMode are stored independently.
 */
package com.meldelin.happiesnimm2.pojos;

public class OrbitMovement {

	public enum RuntimeMode {
		ONCE, // orbit the path once
		LOOP; // repeat the orbital path
	}

	/**
	 * The default is ONLY_ANGLE, from the field initializer below; this class only stores the
	 * choice.
	 */
	public enum MovementMode {
		ONLY_ANGLE, ONLY_DISTANCE, ALL
	};

	private float radius;
	private float startAngle;
	private float speed;
	private float offsetY;
	private float offsetX;
	private float period;
	private String label;

	/**
	 * Kept apart from runtimeMode: setting one leaves the other as it was.
	 */
	private boolean looping;

	private MovementMode movementMode = MovementMode.ONLY_ANGLE;
	private RuntimeMode runtimeMode = RuntimeMode.LOOP;

	public float getRadius() {
		return radius;
	}

	public float getOffsetY() {
		return offsetY;
	}

	public float getSpeed() {
		return speed;
	}

	/**
	 * Returns this, so new OrbitMovement().setRadius(2f).setSpeed(1f) builds and configures an
	 * instance in one expression.
	 */
	public OrbitMovement setStartAngle(float startAngle) {
		this.startAngle = startAngle;
		return this;
	}

	public OrbitMovement setPeriod(float period) {
		this.period = period;
		return this;
	}

	public OrbitMovement setOffsetX(float offsetX) {
		this.offsetX = offsetX;
		return this;
	}

	public float getStartAngle() {
		return startAngle;
	}

	public float getPeriod() {
		return period;
	}

	public float getOffsetX() {
		return offsetX;
	}

	public boolean isLooping() {
		return looping;
	}

	public OrbitMovement setRadius(float radius) {
		this.radius = radius;
		return this;
	}

	public OrbitMovement setOffsetY(float offsetY) {
		this.offsetY = offsetY;
		return this;
	}

	public OrbitMovement setSpeed(float speed) {
		this.speed = speed;
		return this;
	}

	public String getLabel() {
		return label;
	}

	public MovementMode getMovementMode() {
		return movementMode;
	}

	public RuntimeMode getRuntimeMode() {
		return runtimeMode;
	}

	public OrbitMovement setMovementMode(MovementMode movementMode) {
		this.movementMode = movementMode;
		return this;
	}

	public OrbitMovement setRuntimeMode(RuntimeMode runtimeMode) {
		this.runtimeMode = runtimeMode;
		return this;
	}

	public OrbitMovement setLabel(String label) {
		this.label = label;
		return this;
	}

	public OrbitMovement setLooping(boolean looping) {
		this.looping = looping;
		return this;
	}

}
