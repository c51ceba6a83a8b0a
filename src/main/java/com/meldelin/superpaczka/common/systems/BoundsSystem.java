/*
 * Iterating system over entities that carry Bounds and Transform but no Texture, with mappers
 * giving per-entity access to those components.
 */
package com.meldelin.superpaczka.common.systems;

import com.artemis.ComponentMapper;
import com.artemis.annotations.All;
import com.artemis.annotations.Exclude;
import com.artemis.systems.IteratingSystem;
import com.meldelin.superpaczka.common.components.Bounds;

import pl.mk5.gdx.arranger.runtime.Texture;
import pl.mk5.gdx.arranger.runtime.Transform;

@All({Bounds.class,
		Transform.class})
@Exclude(Texture.class)
public class BoundsSystem extends IteratingSystem {
	private ComponentMapper<Bounds> bounds;
	private ComponentMapper<Transform> transforms;
	private ComponentMapper<Texture> textures;

	@Override
	protected void process(int entityId) {

	}
}
