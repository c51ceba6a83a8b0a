/*
 * Rules screen state with a rules controller and renderer. On construction it routes input first
 * to the renderer's stage and then to a rules input processor, captures the Android back key,
 * records analytics and shows the home button. Disposal only logs that the screen was left.
 */
package com.meldelin.snakenimm2.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.snakenimm2.AnalyticsEvents;
import com.meldelin.snakenimm2.ScreenEvents;
import com.meldelin.snakenimm2.input.RulesInputProcessor;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(value = RulesController.class)
@RenderWith(value = RulesRenderer.class)
public class RulesState extends AppState<RulesRenderer,RulesController>{

	public RulesState() {
		InputMultiplexer multiplexer = new InputMultiplexer();
		// The stage is added first, so its actors' click listeners see touches before
		// RulesInputProcessor does; this needs the renderer to exist already.
		multiplexer.addProcessor(this.renderer.stage);
		multiplexer.addProcessor(new RulesInputProcessor());
		Gdx.input.setInputProcessor(multiplexer);
		// On Android the back key then goes to the input processors instead of being handled by
		// the system.
		if(Gdx.app.getType() == Application.ApplicationType.Android) Gdx.input.setCatchBackKey(true);
		ScreenEvents.trackRulesScreen();
		AnalyticsEvents.logRulesEntered();
		
		((UiScreen)Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
	}
	
	@Override
	public void dispose() {
		AnalyticsEvents.logRulesExited();
	}
	
}
