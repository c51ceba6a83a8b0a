/*
 * Poolable component holding one HeroArtifact; reset drops it to null so a pooled instance carries
 * none.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;
import com.meldelin.heroes.enums.HeroArtifact;

public class ArtifactHolder implements Component, Pool.Poolable {
	public HeroArtifact artifact;

	@Override
	public void reset() {
		artifact = null;
	}
}
