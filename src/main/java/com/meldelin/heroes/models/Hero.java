/*
 * Lists the hero's states and holds one static current state, starting at NONE.
 */
package com.meldelin.heroes.models;

public class Hero {
	
	public static enum State {
		NONE,
		RUNNING,
		JUMP,
		FLY,
		SUPER_FLY,
		DEAD,
		;
	}
	
	public static State currentState = State.NONE;
	
}
