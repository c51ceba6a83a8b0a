/*
 * Sets up the rules screen state. On construction it reports the screen entry to analytics and
 * shows the home button. On disposal it detaches input, frees the renderer and reports the exit.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.meldelin.boomki.AnalyticsEvents;
import com.meldelin.boomki.ScreenEvents;
import com.meldelin.boomki.inputprocessors.RulesInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

/**
 * Plansza z opisem zasad gry.
 * 
 */
@ControllerBinding(RulesPageStateController.class)
@InputProcessorBinding(RulesInputProcessor.class)
@RenderWith(RulesPageStateRenderer.class)
public class RulesPageState extends AppState<RulesPageStateRenderer, RulesPageStateController>
{
  public RulesPageState()
  {
    if (Gdx.app.getType() == Application.ApplicationType.Android)
    {
      Gdx.input.setCatchBackKey(true);
    }
    ScreenEvents.showZasadyScreen();
    AnalyticsEvents.sendZasadyEnter();

    // The cast assumes the running application listener implements UiScreen; if it does not,
    // construction throws a ClassCastException.
    UiScreen screen = (UiScreen) Gdx.app.getApplicationListener();
    screen.show(GeneralUI.BTN_HOME);
  }

  /**
   * Przed usunieciem
   */
  @Override
  public void dispose()
  {
    // Clearing the input processor stops input events from reaching this screen once it is
    // disposed.
    Gdx.input.setInputProcessor((InputProcessor) null);
    renderer.dispose();
    AnalyticsEvents.sendZasadyExit();
  }
}
