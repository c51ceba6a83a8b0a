/*
 * A game-over state wires its controller, input processor and renderer through annotations and
 * reports the result when built. dispose handles teardown: it clears the score, removes the input
 * processor and disposes the renderer.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.meldelin.boomki.AnalyticsEvents;
import com.meldelin.boomki.ScoreManager;
import com.meldelin.boomki.ScreenEvents;
import com.meldelin.boomki.inputprocessors.GameOverInputProcessor;
import com.meldelin.nimm2.megaapp.MegaAppScores;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;

/**
 * Construction reports the final score to MegaAppScores and analytics. The highscore event is sent
 * only when isNewHighscore is true.
 */
@ControllerBinding(GameOverStateController.class)
@InputProcessorBinding(GameOverInputProcessor.class)
@RenderWith(GameOverStateRenderer.class)
public class GameOverState extends AppState<GameOverStateRenderer, GameOverStateController>
{
    public GameOverState()
    {
        // On Android the back key is caught, so the system does not handle it.
        if (Gdx.app.getType() == Application.ApplicationType.Android)
            Gdx.input.setCatchBackKey(true);
        MegaAppScores.recordScore(ScoreManager.getInstance().getScore());
        ScreenEvents.showGameoverScreen();

        AnalyticsEvents.sendGameOver(ScoreManager.getInstance().getScore());
        if (ScoreManager.getInstance().isNewHighscore())
        {
            AnalyticsEvents.sendGameOverHighscore(ScoreManager.getInstance().getScore());
        }
    }

    @Override
    public void dispose()
    {
        // The score is cleared here, after the constructor and the renderer have already read it.
        ScoreManager.getManager().reset();
        Gdx.input.setInputProcessor(null);
        renderer.dispose();
    }

}
