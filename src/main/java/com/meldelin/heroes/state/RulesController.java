/*
 * Each frame advances the rules stage and, on a fresh touch inside the close sprite, plays a click
 * and returns to the menu state. Nothing runs before the renderer exists.
 */
package com.meldelin.heroes.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;

import com.meldelin.heroes.HeroesAssets;
import my.altenor.App;
import my.altenor.states.AppController;

public class RulesController extends AppController<RulesState2> {

	public RulesController(RulesState2 state) {
		super(state);
	}

	@Override
	public void update(float delta) {
		if (state.renderer == null)
			return;
		state.renderer.stage.act(delta);
		// The touch coordinate is flipped against Gdx.graphics.getHeight() before testing it against
		// closeButton.getBoundingRectangle().
		if (Gdx.input.justTouched() && state.renderer.closeButton.getBoundingRectangle().contains(new Vector2(Gdx.input.getX(),
				Gdx.graphics.getHeight() - Gdx.input.getY()))) {
			HeroesAssets.SoundEffects.clickSound.play();
			App.getInstance().getStateManager().setState(MenuState2.class);
		}
	}

}
