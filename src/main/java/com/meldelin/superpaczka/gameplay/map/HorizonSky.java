/*
 * Creates the sky gradient entity once at init. It uses the skyGradient archetype, paints with the
 * shared white pixel texture, and fades between two hex colours.
 */
package com.meldelin.superpaczka.gameplay.map;

import com.artemis.World;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.graphics.Color;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.Archetypes;
import com.meldelin.superpaczka.gameplay.components.Gradient;

import unnamed.Initializable;

class HorizonSky implements Initializable {

	@Wire
	private World world;

	@Wire
	private Archetypes archetypes;

	@Override
	public void init() {
		int id = world.create(archetypes.skyGradient);
		// The Gradient component must already exist on the new entity, which the skyGradient
		// archetype is expected to supply.
		Gradient g = world.getEntity(id).getComponent(Gradient.class);
		g.setWhiteTexture(GameAssets.whitePixel);
		g.setGradientColor(Color.valueOf("b6f0ff"), Color.valueOf("c0eeff"), true);
	}

}
