/*
 * Rules screen state. Its constructor sends input to the renderer's stage first and then to
 * RulesInputProcessor, captures the Android back key, logs the screen and the analytics entry, and
 * shows the home button. dispose frees the rules assets and logs the exit.
 */
package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.meldelin.happiesnimm2.AnalyticsEvents;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.ScreenEvents;
import com.meldelin.happiesnimm2.input.RulesInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(RulesController.class)
@RenderWith(RulesRenderer.class)
public class RulesState extends AppState<RulesRenderer, RulesController> {
	public RulesState() {
		InputMultiplexer mux = new InputMultiplexer();
		// The stage is added before RulesInputProcessor, so page clicks get the event first;
		// InputMultiplexer stops at the first processor that returns true.
		mux.addProcessor(renderer.stage);
		mux.addProcessor(new RulesInputProcessor(this));
		
		Gdx.input.setInputProcessor(mux);
		
		if(Gdx.app.getType() == Application.ApplicationType.Android) {
			// Catching the back key keeps Android from closing the app, so the input processors
			// can handle the key instead.
			Gdx.input.setCatchBackKey(true);
		}
		ScreenEvents.logRulesScreen();
		AnalyticsEvents.logRulesEnter();
		((UiScreen)Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
	}
	
	@Override
	public void dispose() {
		// Releases the atlas that RulesRenderer's constructor loaded through
		// HappiesAssets.loadRules.
		HappiesAssets.disposeRules();
		AnalyticsEvents.logRulesExit();
	}
}
