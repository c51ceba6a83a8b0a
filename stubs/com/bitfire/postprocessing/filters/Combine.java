package com.bitfire.postprocessing.filters;

import com.badlogic.gdx.graphics.Texture;

/**
 * Stand-in for the bitfire combine filter (not served): draws the first input (the scene)
 * unchanged; the second input and the mix settings are kept but not blended in.
 */
public final class Combine extends Filter<Combine> {

	private Texture input2;
	private float source1Intensity, source1Saturation, source2Intensity, source2Saturation;

	public Combine setInput(Texture input1, Texture input2) {
		this.input2 = input2;
		return setInput(input1);
	}

	public void setSource1Intensity(float intensity) {
		source1Intensity = intensity;
	}

	public void setSource1Saturation(float saturation) {
		source1Saturation = saturation;
	}

	public void setSource2Intensity(float intensity) {
		source2Intensity = intensity;
	}

	public void setSource2Saturation(float saturation) {
		source2Saturation = saturation;
	}
}
