/*
 * A gameplay state, when built, resets the score, starts the game music, reports the start to
 * analytics and shows a home button on the shared UI. Its phase is held in state, which starts at
 * STARTING and changes through setState. dispose removes the input processor, stops the music and
 * the ball-enter sound, and disposes the renderer.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.meldelin.boomki.AnalyticsEvents;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.ScoreManager;
import com.meldelin.boomki.ScreenEvents;
import com.meldelin.boomki.inputprocessors.GameInputProcessor;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.MusicManager;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(GameStateController.class)
@InputProcessorBinding(GameInputProcessor.class)
@RenderWith(GameStateRenderer.class)
public class GameState extends AppState<GameStateRenderer, GameStateController>
{

    /**
     * This is public and can also be changed through setState; every new GameState starts at
     * STARTING.
     */
    public State state = State.STARTING;

    public enum State
    {
        STARTING, PLAY_MODE, GAME_OVER
    }

    public GameState()
    {
       // The score is reset before anything else, so the new game starts from zero.
       ScoreManager.getInstance().reset();
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            Gdx.input.setCatchBackKey(true);

        MusicManager.playLoop(ModuleIdent.BOOMKI);
        ScreenEvents.showGameplayScreen();
        AnalyticsEvents.sendGameStart();

        // The value from Gdx.app.getApplicationListener() must be a UiScreen, or this cast throws
        // ClassCastException.
        UiScreen screen = (UiScreen) Gdx.app.getApplicationListener();
        screen.show(GeneralUI.BTN_HOME);
        screen.getStage().setMapEnabled(false);
    }

    public void setState(State state)
    {
        this.state = state;
    }

    @Override
    public void dispose()
    {
        Gdx.input.setInputProcessor(null);
        MusicManager.stopMusicFor(ModuleIdent.BOOMKI);
        Assets.SoundAssets.ballsEnterSound.stop();
        renderer.dispose();
    }

    public State getState()
    {
        return state;
    }
}
