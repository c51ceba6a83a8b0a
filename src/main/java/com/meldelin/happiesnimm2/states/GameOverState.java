/*
 * Game-over state: on creation it enables back-key capture on Android, passes GameProgress.score
 * to MegaAppScores.recordScore and logs the screen event.
 */
package com.meldelin.happiesnimm2.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.meldelin.happiesnimm2.ScreenEvents;
import com.meldelin.happiesnimm2.input.GameOverInputProcessor;
import com.meldelin.nimm2.megaapp.MegaAppScores;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.GameProgress;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;

/**
 * The annotations pair this state with GameOverController, GameOverInputProcessor and
 * GameOverRenderer.
 */
@ControllerBinding(GameOverController.class)
@InputProcessorBinding(GameOverInputProcessor.class)
@RenderWith(GameOverRenderer.class)
public class GameOverState extends AppState<GameOverRenderer, GameOverController> {

  public GameOverState() {
    super();
    // The back key is caught only on Android, so it reaches the app's input handling.
    if (Gdx.app.getType() == Application.ApplicationType.Android) {
      Gdx.input.setCatchBackKey(true);
    }
    MegaAppScores.recordScore(GameProgress.score);
    ScreenEvents.logGameoverScreen();
  }

  @Override
  public void dispose() {

  }
}
