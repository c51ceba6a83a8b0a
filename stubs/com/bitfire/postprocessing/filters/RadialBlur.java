package com.bitfire.postprocessing.filters;

/**
 * Stand-in for the bitfire radial blur filter (not served): origin, strength and zoom are kept,
 * the input passes through unchanged.
 */
public final class RadialBlur extends Filter<RadialBlur> {

	public enum Quality {
		VeryHigh, High, Normal, Medium, Low
	}

	private final Quality quality;
	private float originX, originY, strength, zoom = 1;

	public RadialBlur(Quality quality) {
		this.quality = quality;
	}

	public void setOrigin(float x, float y) {
		originX = x;
		originY = y;
	}

	public void setStrength(float strength) {
		this.strength = strength;
	}

	public void setZoom(float zoom) {
		this.zoom = zoom;
	}
}
