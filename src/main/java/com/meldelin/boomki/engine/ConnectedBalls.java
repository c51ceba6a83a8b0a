/*
 * Finds every ball linked to a starting ball through chains of neighbor indices into
 * BallsProvider.balls. The constructor runs the search right away, and getConnected then returns
 * the collected indices. isConnectedToCeiling uses them to test whether any ball of the group
 * reaches the top.
 */
package com.meldelin.boomki.engine;

import com.badlogic.gdx.utils.Array;
import com.meldelin.boomki.models.SweetBall;

import java.util.HashMap;

@SuppressWarnings({ "unchecked", "rawtypes" })
public class ConnectedBalls {

	// Each index appears at most once, whatever order the search takes.
	private Array<Integer> connected = new Array<Integer>();

	static {
		new Array<>();
		new HashMap<>();
		new Array<>();
	}

	public ConnectedBalls(SweetBall reference, int depth) {
		collectConnected(reference);
	}

	public ConnectedBalls(SweetBall reference) {
		this(reference, 0);
	}

	/**
	 * Collects the indices of all balls reachable from the given ball through neighbors.
	 */
	private void collectConnected(SweetBall ball) {

		Array<Integer> neighbors = ball.getNeighborList();

		Array<Integer> stack = new Array<Integer>();
		// The starting ball's neighbors seed the work list but enter connected only when another
		// ball lists them.
		stack.addAll(neighbors);
		// The list grows while it is walked, so the search is breadth-first and stops once no new
		// indices appear.
		for(int i = 0; i < stack.size; i++) {
			ball = BallsProvider.balls.get(stack.get(i));
			neighbors = ball.getNeighborList();
			int nLlocalMax = neighbors.size;
			for (int k = 0; k < nLlocalMax; k++) {
				int neighborsIndex = neighbors.get(k);
				// The linear search keeps the list free of duplicates and prevents endless
				// revisits.
				if (connected.indexOf(neighborsIndex, false) < 0) {
					connected.add(neighborsIndex);
					stack.add(neighborsIndex);
				}
			}
		}
	}

	public Array<Integer> getConnected() {
		return connected;
	}
}
