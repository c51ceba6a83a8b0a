package com.bitfire.postprocessing.filters;

import unnamed.FrameBuffer;

/**
 * Stand-in for the bitfire blur filter (not served): the settings are kept and the ping-pong
 * buffer is left as the threshold pass wrote it.
 */
public final class Blur extends Filter<Blur> {

	public enum BlurType {
		Gaussian3x3, Gaussian3x3b, Gaussian5x5, Gaussian5x5b
	}

	private BlurType type = BlurType.Gaussian5x5b;
	private int passes = 1;
	private float amount;

	public Blur(int width, int height) {
	}

	public void setType(BlurType type) {
		this.type = type;
	}

	public void setPasses(int passes) {
		this.passes = passes;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void render(FrameBuffer buffer) {
	}
}
