package com.meldelin.superpaczka.gameplay;

import my.altenor.AssetsHolder;

public class SpineScale {

	private static float getResourcesScale() {
		return AssetsHolder.simpleResolver.getResolution().folder .equals("large") ? 0.5f
				: 1;
	}
	
	/**
	 * Converts Spine asset units to world meters as MPP, halved when the resolution folder is
	 * large; MPP must already be calculated.
	 */
	public static float getScale() {
		return GameWorld.MPP*getResourcesScale();
	}
	
}
