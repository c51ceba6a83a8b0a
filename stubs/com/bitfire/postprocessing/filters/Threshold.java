package com.bitfire.postprocessing.filters;

/**
 * Stand-in for the bitfire threshold filter (not served): the threshold is kept, the input passes
 * through unchanged.
 */
public final class Threshold extends Filter<Threshold> {

	private float threshold;

	public void setTreshold(float threshold) {
		this.threshold = threshold;
	}
}
