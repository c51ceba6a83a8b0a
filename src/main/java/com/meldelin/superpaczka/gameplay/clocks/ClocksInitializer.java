/*
 * Creates the fixed pool of clock entities at startup. It needs ClockFactory's archetype to exist,
 * which requires that factory's init to run first.
 */
package com.meldelin.superpaczka.gameplay.clocks;

import com.artemis.annotations.Wire;

import unnamed.Initializable;

class ClocksInitializer implements Initializable {

	@Wire
	private ClockFactory clockFactory;

	/**
	 * Three clocks exist for the whole game; they are reused by activation rather than recreated.
	 */
	static final int CLOCKS_NO = 3;

	@Override
	public void init() {
		for (int i = 0; i < CLOCKS_NO; i++) {
			clockFactory.factory();
		}
	}

}
