/*
 * Declares one method, evaluate, taking a float parameter and returning a float.
 */
package com.meldelin.heroes.models;

public class Curve {
	public float evaluate(float t) {
		throw null;
	}
}
