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

/**
 * Slides every gameplay element down off the screen, then switches to GameOverState.
 */
public class GameEndAnimation {

    private GameState gameState;
    private GameStateRenderer renderer;

    public GameEndAnimation(GameState gameState) {
        this.gameState = gameState;

        renderer = (GameStateRenderer) this.gameState.renderer;
        GameStateController controller = (GameStateController) this.gameState.controller;

    }

    public void logStart() {
        Gdx.app.b("GameEndAnimation", "Start");
    }

    // Moves all game elements below the screen (tween type 1: position)
    public void playAnimation() {
        // Every tween here lasts 0.5 s with easeInOutExpo, so all finish together. Changing one
        // duration changes when the state switch happens.
        Tween.to(renderer.uiLayer, 1, 0.5f)
                .target(renderer.uiLayer.M(), -renderer.uiLayer.E())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.scoreBoard.getPanel(), 1, 0.5f)
                .target(renderer.scoreBoard.getPanel().M(), -renderer.scoreBoard.getPanel().E())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.progressBar.getBackground(), 1, 0.5f)
                .target(renderer.progressBar.getBackground().M(), -renderer.progressBar.getBackground().E())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // There may be no ball being placed; in that case there is nothing to move.
        if (renderer.placingBall != null) {
            Tween.to(renderer.placingBall.getSprite(), 1, 0.5f)
                    .target(renderer.placingBall.getSprite().M(), -renderer.placingBall.getSprite().E())
                    .ease(TweenEquations.easeInOutExpo)
                    .start(TweenManagerHolder.tweenManager);
        }


        Tween.to(renderer.pauseButton, 1, 0.5f)
                .target(renderer.pauseButton.M(), -renderer.pauseButton.E())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.homeButton, 1, 0.5f)
                .target(renderer.homeButton.M(), -renderer.homeButton.E())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        Tween.to(renderer.progressBar.getFill(), 1, 0.5f)
                .target(renderer.progressBar.getFill().M(), -renderer.progressBar.getFill().E())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // Needs at least two score labels. Labels move down by their font line height rather than
        // by E().
        Array<BitmapLabel> scores = renderer.scoreBoard.getLabels();
        Tween.to(scores.get(0), 1, 0.5f)
                .target(scores.get(0).M(), -scores.get(0).getFont().getLineHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager);

        // The callback is attached after start(), before the manager's next update, so it still
        // fires when this tween completes.
        Tween.to(scores.get(1), 1, 0.5f)
                .target(scores.get(1).M(), -scores.get(1).getFont().getLineHeight())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager)
                .setCallback(new TweenCallback() {
                    @Override
                    public void onEvent(int type, BaseTween<?> source) {
                        // The score board is disposed here, so nothing may draw it after this
                        // point.
                        renderer.scoreBoard.dispose();
                        App.getInstance().getStateManager().changeState(GameOverState.class);
                    }
                });

        Gdx.app.b("GameEndAnimation", "Start tween canon launcher");
        // This tween also ends at 0.5 s, and its callback requests the same state change.
        Tween.to(renderer.canonLauncher.getSprite(), 1, 0.5f)
                .target(renderer.canonLauncher.getSprite().M(), -renderer.canonLauncher.getSprite().E())
                .ease(TweenEquations.easeInOutExpo)
                .start(TweenManagerHolder.tweenManager)
                .setCallback((type, source) -> {
                    Gdx.app.b("GameEndAnimation", "Finish tween canon launcher => change state");
                    App.getInstance().getStateManager().changeState(GameOverState.class);
                });
    }
}
