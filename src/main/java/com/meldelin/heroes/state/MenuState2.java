/*
 * Main menu of the heroes module. Construction logs to the app log, starts the screen music loop,
 * sends the menu screen and time-of-day analytics, and shows the home button page. The UI stage's
 * map is enabled in a posted runnable, so it takes effect just before the next frame rather than
 * during construction. dispose releases the menu assets and disables the map again.
 */
package com.meldelin.heroes.state;

import com.meldelin.heroes.AnalyticsEvents;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.input.MenuGestureListener;
import com.meldelin.heroes.input.MenuInputProcessor;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.BindGestureListener;
import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.MusicManager;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(MenuController.class)
@BindGestureListener(MenuGestureListener.class)
@InputProcessorBinding(MenuInputProcessor.class)
@RenderWith(MenuRenderer.class)
public class MenuState2 extends AppState<MenuRenderer, MenuController> {
	public MenuState2() {
		super();
		com.badlogic.gdx.Gdx.app.log("MenuState", "loaded.");
		MusicManager.playScreenLoop(ModuleIdent.HEROES);
		ScreenEvents.logMenu();
		AnalyticsEvents.logDayPart();
		((UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).showPage(GeneralUI.BTN_HOME, 8);
		// postRunnable defers the call until the render thread runs its queued runnables before
		// the next frame.
		com.badlogic.gdx.Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				((UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).getStage().setMapEnabled(true);
			}
		});
	}

	@Override
	public void dispose() {
		// Menu assets are released before the map is disabled.
		HeroesAssets.disposeMenuAssets();
		((UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
	}
}
