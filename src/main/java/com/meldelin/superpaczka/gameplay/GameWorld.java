/*
 * Holds the fixed 4.8 by 2.7 virtual world and computes pixels per meter (PPM) and its inverse
 * (MPP) from the screen size. real is overwritten by Camera after each viewport update.
 */
package com.meldelin.superpaczka.gameplay;

import pl.mk5.gdx.arranger.runtime.Size;

import unnamed.Resizable;

public class GameWorld implements Resizable {
	public static final float HEIGHT = 2.7f;
	public static final float WIDTH = 4.8f;
	public static final float END_OF_THE_WORLD = 21;

	public static final Size virtual = new Size(WIDTH,HEIGHT);
	public static final Size real = new Size(WIDTH,HEIGHT);
	public static float PPM;
	public static float MPP;

	public static void calculate(final int width,final int height) {
		virtual.width = WIDTH;
		virtual.height = HEIGHT;
		// The shorter screen side sets the scale. For example, 1920x1080 gives 1080 / 2.7 = 400
		// PPM and 0.0025 MPP, while 1080x1920 gives 1080 / 4.8 = 225 PPM.
		if (width > height) {
			PPM = height / virtual.height;
		} else {
			PPM = width / virtual.width;
		}
		PPM *= 1f / getScreenVsDesignScale();
		MPP = 1 / PPM;
	}

	private static float getScreenVsDesignScale() {
		return 1.0f;
	}

	@Override
	public void resize(int width,int height) {
		calculate(width,height);
	}
}
