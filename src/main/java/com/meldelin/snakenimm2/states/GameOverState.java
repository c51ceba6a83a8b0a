/*
 * Records the finished run's score, saves it as the best when it is higher, and reports both
 * through analytics. setupInput performs that best-score check once and then returns the latched
 * result, so the constructor and GameOverRenderer can each call it. On Android it catches the back
 * key for GameOverInputProcessor.
 */
package com.meldelin.snakenimm2.states;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.snakenimm2.AnalyticsEvents;
import com.meldelin.snakenimm2.ScreenEvents;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.configs.GameProgress;
import com.meldelin.snakenimm2.input.GameOverGestureListener;
import com.meldelin.snakenimm2.input.GameOverInputProcessor;

import my.altenor.states.AppState;

import unnamed.BindGestureListener;
import unnamed.ControllerBinding;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;

@ControllerBinding(GameOverController.class)
@BindGestureListener(GameOverGestureListener.class)
@InputProcessorBinding(GameOverInputProcessor.class)
@RenderWith(GameOverRenderer.class)
public class GameOverState extends AppState<GameOverRenderer, GameOverController> {
    /**
     * Set once a new best is saved and never reset, so later setupInput calls skip the comparison.
     */
    private boolean bestScoreBeaten;

    public GameOverState() {
        ScreenEvents.trackGameoverScreen();
        AnalyticsEvents.logGameOver(GameProgress.score);
        MegaAppScores.recordScore(GameProgress.score);
        if (setupInput()) {
            AnalyticsEvents.logHighScore(GameProgress.score);
            SnakeAssets.SoundLibrary.newRecordSound.play(0.6f);
        }

        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            Gdx.input.setCatchBackKey(true);
        }
    }

    private void saveBestScore() {
        int bestScore = GameProgress.getBestScore();
        int score = GameProgress.score;
        // Only a strictly higher score replaces the best: with best 40 and score 55 it saves 55,
        // while with best 55 and score 55 nothing changes.
        if (bestScore < score) {
            GameProgress.saveBestScore(score);
            bestScoreBeaten = true;
        }
    }

    @Override
    public void dispose() {
        Gdx.input.setInputProcessor((InputProcessor) null);
    }

    /**
     * While the flag is false, each call compares again, which changes nothing as long as the
     * score and the best stay the same.
     */
    public boolean setupInput() {
        if (!bestScoreBeaten) {
            saveBestScore();
        }
        return bestScoreBeaten;
    }
}
