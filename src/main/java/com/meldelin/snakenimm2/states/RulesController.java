/*
 * Drives the rules screen each frame by advancing the renderer's stage and sending a tap on the
 * close button back to the menu.
 */
package com.meldelin.snakenimm2.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SnakeAssets;

import my.altenor.App;
import my.altenor.states.AppController;

public class RulesController extends AppController<RulesState>{

	public RulesController(RulesState state) {
		super(state);
	}

	@Override
	public void update(float delta) {
		// The renderer may not exist yet, so nothing runs until it does.
		if(state.renderer == null) return;
		state.renderer.stage.act(delta);
		
		// Touch y counts down from the top while sprite bounds count up from the bottom, so y is
		// flipped against the screen height.
		if(Gdx.input.justTouched()&&state.renderer.closeButton.getBoundingRectangle().contains(new Vector2(Gdx.input.getX(), Gdx.graphics.getHeight()-Gdx.input.getY()))){
			SnakeAssets.SoundLibrary.clickSound.play();
			App.getInstance().getStateManager().setState(MenuState.class);
		}
	}

}
