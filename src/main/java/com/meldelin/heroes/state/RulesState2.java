/*
 * Rules screen that routes input itself through a multiplexer and logs analytics on enter and
 * exit.
 */
package com.meldelin.heroes.state;

import com.badlogic.gdx.Application;
import com.meldelin.heroes.AnalyticsEvents;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.input.RulesInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(RulesController.class)
@RenderWith(RulesRenderer.class)
public class RulesState2 extends AppState<RulesRenderer, RulesController> {
	public RulesState2() {
		// The stage is added first, so it sees every event first; RulesInputProcessor receives
		// only events the stage does not handle.
		com.badlogic.gdx.InputMultiplexer multiplexer = new com.badlogic.gdx.InputMultiplexer();
		multiplexer.addProcessor(renderer.stage);
		multiplexer.addProcessor(new RulesInputProcessor());
		com.badlogic.gdx.Gdx.input.setInputProcessor(multiplexer);
		// On Android the back key is caught so the rules screen can react to it.
		if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Android) {
			com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
		}
		ScreenEvents.logRules();
		AnalyticsEvents.logRulesEnter();
		((UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
	}

	@Override
	public void dispose() {
		// The exit event is logged before the rules assets are released.
		AnalyticsEvents.logRulesExit();
		HeroesAssets.disposeRulesAssets();
	}
}
