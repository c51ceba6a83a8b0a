/*
 * Menu screen state whose bindings attach a menu controller, input processor and renderer.
 * Building it starts the screen music loop, queues removal of the stored difficulty level, records
 * screen and time-of-day analytics, opens the home page and enables the map on the UI stage.
 * Disposing it frees the main screen assets and disables the map again.
 */
package com.meldelin.snakenimm2.states;

import com.badlogic.gdx.Gdx;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.snakenimm2.AnalyticsEvents;
import com.meldelin.snakenimm2.ScreenEvents;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.configs.PreferencesHolder;
import com.meldelin.snakenimm2.effects.MusicLoops;
import com.meldelin.snakenimm2.input.MenuInputProcessor;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(value = MenuController.class)
@InputProcessorBinding(value = MenuInputProcessor.class)
@RenderWith(value = MenuRenderer.class)
public class MenuState extends AppState<MenuRenderer,MenuController>{

	public MenuState() {
		MusicLoops.playScreenLoop();
		// The preference removal and flush run later on the render thread, after the constructor
		// has returned.
		Gdx.app.postRunnable(new Runnable() {
			
			@Override
			public void run() {
				PreferencesHolder.getPreferences().remove("difficulty_level");
				PreferencesHolder.getPreferences().flush();
			}
		});
		ScreenEvents.trackMenuScreen();
		AnalyticsEvents.logTimeOfDay();
		
		((UiScreen)Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
		((UiScreen)Gdx.app.getApplicationListener()).getStage().setMapEnabled(true);
	}
	
	@Override
	public void dispose() {
		SnakeAssets.disposeMainScreens();
		((UiScreen)Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
	}
	
}
