/*
 * Singleton that draws the pause overlay: a dimmed full-screen rectangle plus centred "pauza"
 * text.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameWorld;

import net.mostlyoriginal.api.Singleton;

@Singleton
public class PauseView extends PooledComponent {

	public boolean enabled;
	public Sprite sprite;

	public void render(Batch batch) {
		// The sprite is created on first render, sized to the world at that moment; reset nulls it
		// so that it is rebuilt.
		if (sprite == null) {
			// dimming overlay over the whole screen
			sprite = new Sprite(GameAssets.whitePixel);
			sprite.setSize(GameWorld.real.width, GameWorld.real.height);
			sprite.setPosition(0, 0);
			sprite.setColor(0,0,0, 0.4f);
		}
		sprite.draw(batch);

		// Alignment 1 is libGDX's centre alignment, so the text is centred across the full width
		// at mid-height.
		GameAssets.pauseFont.draw(
			batch,
			"pauza",
			0,
			GameWorld.real.height * 0.5f,
			GameWorld.real.width,
			1,
			false
		);
	}

	@Override
	protected void reset() {
		sprite = null;
		enabled = false;
	}
}
