/*
 * Picks the game-over message, effect and sound by comparing the final GameData.score with the
 * saved high score. After that, it keeps advancing the shared white transition rectangle and the
 * fade effect each frame. The constructor writes into the renderer's sprites, so the renderer must
 * already be built and seeded when this controller is created.
 */
package com.meldelin.mlekoduszki.states;

import com.badlogic.gdx.Gdx;
import com.meldelin.mlekoduszki.AnalyticsEvents;
import com.meldelin.mlekoduszki.GameData;
import com.meldelin.mlekoduszki.MlekoduszkiAssets;
import com.meldelin.mlekoduszki.effects.GameOverEffect;
import com.meldelin.mlekoduszki.models.WhiteRect;
import com.meldelin.nimm2.megaapp.MegaAppScores;

import my.altenor.states.AppController;

import unnamed.CameraUtils;
import unnamed.ScaleUtils;
import unnamed.SpriteFactory;

public class GameOverStateController extends AppController<GameOverState> {
    protected GameOverStateRenderer renderer;

    public GameOverStateController(GameOverState state) {
        super(state);
        this.renderer = state.renderer;

        // The score is recorded on every game over, whether or not it beats the high score.
        MegaAppScores.recordScore(GameData.score);

        Gdx.app.log("GameOver", "best score: " + GameData.getInstance().loadHighScore());
        // The comparison is strictly greater, so a tie takes the ordinary branch. For example,
        // with a best of 40, a score of 40 shows the plain result message, while 41 saves 41 and
        // shows the new-record message.
        if(GameData.score > GameData.getInstance().loadHighScore()) {
            AnalyticsEvents.logHighScore(GameData.score);
            GameData.saveHighScore(GameData.score);

            renderer.messageSprite = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_nowyrekord");
            // The two messages sit at slightly different heights above the bricks sprite's Y: 0.57
            // of its height here and 0.54 in the other branch.
            renderer.messageSprite.setY(renderer.gameOverBricks.getY() + renderer.gameOverBricks.getHeight() * 0.57f);
            GameOverEffect.emit(ScaleUtils.scaleX(0.5f), ScaleUtils.scaleY(0.4f));
            
            MlekoduszkiAssets.SoundEffects.gameoverNewRecordSound.play();
        } else {
            renderer.messageSprite = SpriteFactory.createSprite(MlekoduszkiAssets.interfacesAtlas, "gameover_twojwynik");
            renderer.messageSprite.setY(renderer.gameOverBricks.getY() + renderer.gameOverBricks.getHeight() * 0.54f);
            GameOverEffect.emitBurst(ScaleUtils.scaleX(0.5f), ScaleUtils.scaleY(0.4f));
                        
            MlekoduszkiAssets.SoundEffects.gameoverSound.play();
        }

        // Runs after either branch, so both messages get the same horizontal placement.
        CameraUtils.centerHorizontally(renderer.messageSprite);
    }

    @Override
    public void update(float delta) {
        WhiteRect transitionRect = GameplayStateRenderer.transitionRect;
        if(transitionRect != null) {
            if(!transitionRect.isFinished()) {
                GameplayStateRenderer.transitionRect.update(delta);
            } else if(GameplayStateRenderer.transitionRect.mode == WhiteRect.Mode.FADE_OUT) {
                GameplayStateRenderer.transitionRect = null;
            }
        }
        
        renderer.fadeEffect.update(delta);
    }
}
