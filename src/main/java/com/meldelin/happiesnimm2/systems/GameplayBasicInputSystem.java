/*
 * Gameplay input that turns the Android back key into a return to MenuState; every other key, and
 * every key on other platforms, goes to BasicInputSystem.
 */
package com.meldelin.happiesnimm2.systems;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.meldelin.happiesnimm2.states.MenuState;

import my.altenor.App;
import my.altenor.artemis.systems.BasicInputSystem;

public class GameplayBasicInputSystem extends BasicInputSystem {

	public GameplayBasicInputSystem(OrthographicCamera camera) {
		super(camera);
	}

	@Override
	public boolean keyDown(int keycode) {
		
		// 4 = Android back key
		if(Gdx.app.getType() == Application.ApplicationType.Android && keycode==4) {
			App.getInstance().getStateManager().setState(MenuState.class);
			// Returning true consumes the key, so the base class never sees the back press.
			return true;
		}
		
		return super.keyDown(keycode);
	}

	

}
