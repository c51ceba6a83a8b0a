/*
 * Singleton for the packshot image: its texture region, transform and screen-space bounds. The
 * width is fixed at about 0.8 world units and the height follows the region's aspect ratio. The
 * constructor uses a fixed starting position, and resize re-anchors it to the current world size.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.Component;
import com.badlogic.gdx.math.Rectangle;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.gameplay.GameWorld;

import net.mostlyoriginal.api.Singleton;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.Resizable;

@Singleton
public class Packshot extends Component implements Resizable {
	public final Texture texture = new Texture();
	public final Transform transform = new Transform();
	public final Rectangle bounds = new Rectangle();

	public Packshot() {
		texture.region = GameAssets.textures.findRegion("packshot");
		texture.premultipledAlpha = true;
		// For a 200×100 region, scale is 0.004, giving a size of 0.8 by 0.4.
		float scale = 0.79999995f / texture.region.getRegionWidth();
		texture.size.set(
			0.79999995f,
			texture.region.getRegionHeight() * scale
		);

		transform.position.set(4.2542877f, 0.34801942f);
		// The origin is multiplied by the size, so it acts as a fraction of the image; bounds
		// start at the position minus that offset.
		bounds.set(
			transform.position.x - (transform.origin.x * texture.size.width),
			transform.position.y - (transform.origin.y * texture.size.height),
			texture.size.width,
			texture.size.height
		);
	}

	@Override
	public void resize(int width, int height) {
		// The pixel arguments are not used; the position is taken from GameWorld.real: 0.6 units
		// in from the right edge and 12% of the height up.
		transform.position.set(
			GameWorld.real.width - 0.6f,
			GameWorld.real.height * 0.12f
		);
		// The bounds are recomputed so that they follow the moved position.
		bounds.set(
			transform.position.x - (transform.origin.x * texture.size.width),
			transform.position.y - (transform.origin.y * texture.size.height),
			texture.size.width,
			texture.size.height
		);
	}
}
