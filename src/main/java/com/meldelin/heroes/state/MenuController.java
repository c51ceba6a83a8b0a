/*
 * Advances the three menu fruit animations every frame, doing nothing until the state's renderer
 * has been created.
 */
package com.meldelin.heroes.state;

import my.altenor.states.AppController;

public class MenuController extends AppController<MenuState2> {
	public MenuController(MenuState2 state) {
		super(state);
	}

	@Override
	public void update(float delta) {
		MenuRenderer renderer = state.renderer;
		if (renderer == null) {
			return;
		}
		state.renderer.bananaFruit.update(delta);
		state.renderer.jodaFruit.update(delta);
		state.renderer.citronFruit.update(delta);
	}
}
