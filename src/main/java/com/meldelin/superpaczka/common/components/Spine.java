/*
 * Pooled component holding a SpineActor plus dirty and disabled flags; reset disposes the actor
 * before the component is reused.
 */
package com.meldelin.superpaczka.common.components;

import com.artemis.PooledComponent;

import unnamed.SpineActor;

public class Spine extends PooledComponent {
	@Override
	protected void reset() {
		// The null check covers components released before an actor was assigned, and clearing the
		// field means a second reset does not dispose the same actor twice.
		if(spineGraphic != null) {
			spineGraphic.dispose();
			spineGraphic = null;
		}
		this.disabled = false;
		this.dirty = false;
	}
	public SpineActor spineGraphic;
	public boolean dirty,disabled;
}
