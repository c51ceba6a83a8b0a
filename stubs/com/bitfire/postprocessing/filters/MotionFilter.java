package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for the bitfire motion blur filter (not served): the last frame and the blur opacity
 * are kept, the input passes through unchanged.
 */
public final class MotionFilter extends Filter<MotionFilter> {

	private Texture lastFrame;
	private float blurOpacity;

	public void setBlurOpacity(float blurOpacity) {
		this.blurOpacity = blurOpacity;
	}

	public void setLastFrameTexture(Texture lastFrame) {
		this.lastFrame = lastFrame;
	}
}
