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
		// The renderer's stage and RulesInputProcessor are both added, stage first, so UI and
		// rules input go through one processor.
		com.badlogic.gdx.f multiplexer = new com.badlogic.gdx.f();
		multiplexer.a(renderer.stage);
		multiplexer.a(new RulesInputProcessor());
		com.badlogic.gdx.d.d.a(multiplexer);
		if (com.badlogic.gdx.d.a.b() == Application.ApplicationType.Android) {
			com.badlogic.gdx.d.d.a(true);
		}
		ScreenEvents.logRules();
		AnalyticsEvents.logRulesEnter();
		((UiScreen) com.badlogic.gdx.d.a.h()).show(GeneralUI.BTN_HOME);
	}

	@Override
	public void dispose() {
		// Pairs with logRulesEnter in the constructor, so each entry is matched by an exit event.
		AnalyticsEvents.logRulesExit();
		HeroesAssets.disposeRulesAssets();
	}
}
