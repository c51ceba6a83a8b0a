/*
 * Each frame, advances every hero-choice actor and the selection arrow; nothing happens until the
 * state's renderer exists.
 */
package com.meldelin.heroes.state;

import my.altenor.models.SpineModel;
import my.altenor.states.AppController;

public class HeroChoiceController extends AppController<HeroChoiceState> {

	public HeroChoiceController(HeroChoiceState state) {
		super(state);
	}

	@Override
	public void update(float delta) {
		if (state.renderer == null)
			return;

		for (SpineModel actor : state.renderer.choiceSprites) {
			actor.update(delta);
		}

		state.renderer.arrow.update(delta);
	}
}
