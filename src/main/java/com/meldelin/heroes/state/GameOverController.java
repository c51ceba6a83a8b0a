/*
 * Each frame, advances the hero card on the game-over screen, if the renderer and the card exist
 * yet.
 */
package com.meldelin.heroes.state;

import my.altenor.states.AppController;

public class GameOverController extends AppController<GameOverState2> {

	public GameOverController(GameOverState2 state) {
		super(state);
	}

	@Override
	public void update(float delta) {
		if (state.renderer == null)
			return;

		if (state.renderer.scoreBoard != null)
			state.renderer.scoreBoard.update(delta);
	}
}
