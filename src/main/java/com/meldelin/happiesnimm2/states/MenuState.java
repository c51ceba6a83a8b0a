package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.Gdx;
import com.meldelin.happiesnimm2.AnalyticsEvents;
import com.meldelin.happiesnimm2.ScreenEvents;
import com.meldelin.happiesnimm2.input.MenuInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.MusicController;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(MenuController.class)
@InputProcessorBinding(MenuInputProcessor.class)
@RenderWith(MenuRenderer.class)
public class MenuState extends AppState<MenuRenderer, MenuController> {

  /**
   * The constructor calls setMapEnabled(true) on the UI stage and dispose calls
   * setMapEnabled(false). Keep the two paired so that leaving the menu undoes it.
   */
  public MenuState() {
    super();
    // Music, screen and day-period events run on every construction of this state.
    MusicController.startMusic();
    ScreenEvents.logMenuScreen();
    AnalyticsEvents.logDayPeriod();
    // show the home button
    ((UiScreen) Gdx.app.getApplicationListener())
        .showPage(
            GeneralUI.BTN_HOME,
            8);

    ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(true);
  }

  @Override
  public void dispose() {
    ((UiScreen) Gdx.app.getApplicationListener()).getStage().setMapEnabled(false);
  }
}
