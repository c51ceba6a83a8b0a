/*
 * Pooled component that draws a two-colour gradient by tinting a white-texture sprite's corner
 * vertices. setWhiteTexture must be called before setGradientColor, and again after each reset,
 * because reset drops the sprite.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class Gradient extends PooledComponent {
	public Sprite sprite;

	public final Color color1 = new Color();
	public final Color color2 = new Color();
	public boolean horizontal;

	@Override
	protected void reset() {
		sprite = null;

		color1.set(0,0,0,0);
		color2.set(0,0,0,0);
		horizontal = false;
	}

	/**
	 * libGDX sprite vertices hold five floats each, in the order bottom-left, top-left, top-right,
	 * bottom-right.
	 */
	public void setGradientColor(Color color1, Color color2, boolean horizontal) {
		this.color1.set(color1);
		this.color2.set(color2);
		this.horizontal = horizontal;

		float[] vertices = sprite.getVertices();
		float float1 = color1.toFloatBits();
		float float2 = color2.toFloatBits();
		// color slots of the four sprite corners
		vertices[2] = horizontal ? float1 : float2;
		vertices[7] = float1;
		vertices[12] = horizontal ? float2 : float1;
		vertices[17] = float2;
	}

	public void setWhiteTexture(Texture whiteTexture) {
		this.sprite = new Sprite(whiteTexture);
	}
}
