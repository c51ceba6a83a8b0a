/*
 * Carries no data; having this component is all it conveys, so reset has nothing to clear.
 */
package com.meldelin.superpaczka.gameplay.components;

import com.artemis.PooledComponent;

public class Weather extends PooledComponent {
	@Override
	protected void reset() {

	}
}
