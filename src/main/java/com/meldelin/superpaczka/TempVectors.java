/*
 * Shared scratch math objects; each field is a single instance, so any caller overwrites what the
 * last caller left in it.
 */
package com.meldelin.superpaczka;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class TempVectors {
	public final static Vector2 tmpVector2 = new Vector2();
	public final static Vector3 tmpVector3 = new Vector3();
	public final static Circle  tmpCircle = new Circle();
}
