/*
 * Sets up the game-over screen. On construction it catches the back key on Android, shows the home
 * button on the application's UI screen, and fires the screen and game-over analytics events with
 * GameData.score. The bound controller, input processor and renderer are named by the annotations.
 * dispose releases the renderer and clears the global input processor.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.meldelin.mlekoduszki.AnalyticsEvents;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.ScreenEvents;
import com.meldelin.mlekoduszki.inputprocessors.GameOverStateInputProcessor;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(GameOverStateController.class)
@InputProcessorBinding(GameOverStateInputProcessor.class)
@RenderWith(GameOverStateRenderer.class)
public class GameOverState extends AppState<GameOverStateRenderer, GameOverStateController> {
    public GameOverState() {
        if(Gdx.app.getType() == Application.ApplicationType.Android) {
            Gdx.input.setCatchBackKey(true);
        }

        ((UiScreen)Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
        ScreenEvents.showGameoverScreen();
        // GameData.score still holds the finished round's value here, because
        // GameplayStateController resets it only when a new round's controller is built.
        AnalyticsEvents.logGameOver(GameData.score);
    }

    @Override
    public void dispose() {
        renderer.dispose();
        Gdx.input.setInputProcessor(null);
    }
}
