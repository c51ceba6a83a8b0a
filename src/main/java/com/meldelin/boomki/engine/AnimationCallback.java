/*
 * Base for callbacks whose onComplete runs when an animation finishes.
 */
package com.meldelin.boomki.engine;

public abstract class AnimationCallback {

	public abstract void onComplete();

}
