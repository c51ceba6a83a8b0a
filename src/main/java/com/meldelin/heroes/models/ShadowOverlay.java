/*
 * Draws a full-screen tinted rectangle from a white-pixel texture, sized to the screen when the
 * overlay is built.
 */
package com.meldelin.heroes.models;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.meldelin.heroes.HeroesAssets;

public class ShadowOverlay {

	private Sprite shade;

	public ShadowOverlay(Color color) {
		shade = new Sprite(HeroesAssets.whitePixel);
		shade.setSize(com.badlogic.gdx.Gdx.graphics.getWidth(), com.badlogic.gdx.Gdx.graphics.getHeight());
		shade.setPosition(0, 0);
		shade.setColor(color);
	}

	public ShadowOverlay() {
		// Default tint is black with alpha 0.6 (1 - 0.4); premultiplying leaves RGB at 0.
		this(new Color(Color.BLACK).add(0, 0, 0, -0.4f).premultiplyAlpha());
	}

	public void draw(Batch batch) {
		shade.draw(batch);
	}
}
