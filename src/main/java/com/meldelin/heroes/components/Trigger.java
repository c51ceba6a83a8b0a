/*
 * Poolable component with no fields, so its reset does nothing.
 */
package com.meldelin.heroes.components;

import com.badlogic.ashley.core.Component;
import com.badlogic.gdx.utils.Pool;

public class Trigger implements Component, Pool.Poolable {
	@Override public void reset() {  }
}
