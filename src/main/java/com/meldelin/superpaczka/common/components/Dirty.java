/*
 * Pooled marker component with no fields, so reset has nothing to clear.
 */
package com.meldelin.superpaczka.common.components;

import com.artemis.PooledComponent;

public class Dirty extends PooledComponent {

	@Override
	protected void reset() {
	}

}
