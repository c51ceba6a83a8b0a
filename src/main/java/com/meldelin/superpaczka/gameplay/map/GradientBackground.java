/*
 * A singleton component holding a Gradient over a white pixel texture, set from two fixed hex
 * colors. Its sprite spans GameWorld.real's full width and height on every resize.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.Component;
import com.badlogic.gdx.graphics.Color;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameWorld;
import com.meldelin.superpaczka.gameplay.components.Gradient;

import net.mostlyoriginal.api.Singleton;

import unnamed.Resizable;

/**
 * Single sky gradient drawn behind everything, in HUD coordinates, over the whole real world size.
 */
@Singleton
public class GradientBackground extends Component implements Resizable {
	public final Gradient gradient = new Gradient();

	public GradientBackground() {
		gradient.setWhiteTexture(GameAssets.whitePixel);
		gradient.setGradientColor(Color.valueOf("b6f0ff"), Color.valueOf("c0eeff"), true);
		// Sizes the sprite at construction; the arguments are ignored because the bounds come from
		// GameWorld.real.
		resize(0, 0);
	}

	@Override
	public void resize(int width, int height) {
		gradient.sprite.setBounds(0, 0, GameWorld.real.width, GameWorld.real.height);
		// Reapplies copies of the current colors and direction, so setGradientColor runs again
		// after the bounds change.
		gradient.setGradientColor(gradient.color1.cpy(), gradient.color2.cpy(), gradient.horizontal);
	}
}
