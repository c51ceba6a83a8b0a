/*
 * Slides the in-game HUD and board pieces off the bottom of the screen when a game ends, then
 * requests GameOverState. Each element is taken from the GameState renderer and tweened over 0.5 s
 * with easeInOutExpo on TweenManagerHolder.tweenManager to its current x and y equal to minus its
 * height. Two tweens carry a callback that calls setState(GameOverState.class): the second score
 * label's, which also disposes the score board, and the canon sprite's.
 */
package com.meldelin.boomki.effects;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.meldelin.boomki.states.GameOverState;
import com.meldelin.boomki.states.GameState;
import com.meldelin.boomki.states.GameStateController;
import com.meldelin.boomki.states.GameStateRenderer;

import my.altenor.App;
import my.altenor.TweenManagerHolder;

import unnamed.BitmapLabel;

public class GameEndAnimation {

    private GameState gameState;
    private GameStateRenderer renderer;

    public GameEndAnimation(GameState gameState) {
        this.gameState = gameState;

        renderer = this.gameState.renderer;
        GameStateController controller = this.gameState.controller;

    }

    /**
     * Only writes a log line and starts no tween.
     */
    public void logStart() {
        Gdx.app.log("GameEndAnimation", "Start");
    }

    // Moves all game elements below the screen (tween type 1: position)
    public void playAnimation() {
        // A y of minus the height puts the element's top edge at 0, just below the visible area.
        Tween.to(renderer.logo, 1, 0.5f)
                .target(renderer.logo.getX(), -renderer.logo.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.scoreBoard.getBackground(), 1, 0.5f)
                .target(renderer.scoreBoard.getBackground().getX(), -renderer.scoreBoard.getBackground().getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.progressBar.getBackground(), 1, 0.5f)
                .target(renderer.progressBar.getBackground().getX(), -renderer.progressBar.getBackground().getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // The ball waiting to be fired may be absent, in which case it is skipped.
        if (renderer.placingBall != null) {
            Tween.to(renderer.placingBall.getSprite(), 1, 0.5f)
                    .target(renderer.placingBall.getSprite().getX(), -renderer.placingBall.getSprite().getHeight())
                    .ease(TweenEquations.easeInOutExpo)
                    .start(TweenManagerHolder.tweenManager);
        }


        Tween.to(renderer.pauseButton, 1, 0.5f)
                .target(renderer.pauseButton.getX(), -renderer.pauseButton.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.homeButton, 1, 0.5f)
                .target(renderer.homeButton.getX(), -renderer.homeButton.getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.progressBar.getFill(), 1, 0.5f)
                .target(renderer.progressBar.getFill().getX(), -renderer.progressBar.getFill().getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // Needs at least two score labels. Labels move down by their font line height rather than
        // by getHeight().
        Array<BitmapLabel> scores = renderer.scoreBoard.getLabels();
        Tween.to(scores.get(0), 1, 0.5f)
                .target(scores.get(0).getX(), -scores.get(0).getFont().getLineHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(scores.get(1), 1, 0.5f)
                .target(scores.get(1).getX(), -scores.get(1).getFont().getLineHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The score board is disposed before the state change, once its labels
                        // have left the screen.
                        renderer.scoreBoard.dispose();
                        App.getInstance().getStateManager().setState(GameOverState.class);
                    }
                });

        Gdx.app.log("GameEndAnimation", "Start tween canon launcher");
        // This tween also lasts 0.5 s, so its setState call comes at about the same time as the
        // score label's.
        Tween.to(renderer.canonLauncher.getCanonSprite(), 1, 0.5f)
                .target(renderer.canonLauncher.getCanonSprite().getX(), -renderer.canonLauncher.getCanonSprite().getHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager)
                .setCallback((type, source) -> {
                    Gdx.app.log("GameEndAnimation", "Finish tween canon launcher => change state");
                    App.getInstance().getStateManager().setState(GameOverState.class);
                });
    }
}
