package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.a;
import com.badlogic.gdx.graphics.g2d.k;
import com.meldelin.heroes.HeroesAssets;

public class ShadowOverlay {

	private k shade;

	public ShadowOverlay(Color color) {
		shade = new k(HeroesAssets.whitePixel);
		shade.d(com.badlogic.gdx.d.b.c(), com.badlogic.gdx.d.b.a());
		shade.b(0, 0);
		shade.setColor(color);
	}

	/**
	 * Default shade is black with alpha 1 - 0.4 = 0.6, premultiplied; a copy is made so
	 * Color.BLACK itself stays unchanged.
	 */
	public ShadowOverlay() {
		this(new Color(Color.BLACK).add(0, 0, 0, -0.4f).premultiplyAlpha());
	}

	public void draw(a batch) {
		shade.a(batch);
	}
}
