/*
 * A controller for the game-over state turns a tap on the play or menu button into a
 * GameOverAnimation, then switches to the game or main menu state when that animation reports it
 * has finished. It also keeps the new-record particles updating. The buttons, camera and particles
 * are read straight from the state's renderer, so nothing happens until that renderer exists.
 */
package com.meldelin.boomki.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.effects.GameOverAnimation;

import my.altenor.App;
import my.altenor.states.AppController;

public class GameOverStateController extends AppController<GameOverState>
{

    public GameOverStateController(GameOverState state)
    {
        super(state);
    }

    private void handleInput(float delta)
    {
        if (Gdx.input.justTouched())
        {
            Camera camera = state.renderer.getCamera();
            Vector3 clickCoordinates = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Screen touch coordinates are unprojected through the renderer's camera so they can
            // be compared with the sprites' world-space bounds.
            camera.unproject(clickCoordinates);
            // Play is tested first, so a tap where both buttons overlap goes to the game.
            if (state.renderer.playButton.getBoundingRectangle().contains(new Vector2(clickCoordinates.x, clickCoordinates.y)))
            {
                goToGame();
            }
            else if (state.renderer.menuButton.getBoundingRectangle().contains(new Vector2(clickCoordinates.x, clickCoordinates.y)))
            {
                goToMainMenu();
            }
        }
    }

    @Override
    public void update(float delta)
    {
        if (state != null && state.renderer != null)
        {
            handleInput(delta);
            // particles is null when there is no new record, and the renderer sets it to null
            // again once the effect completes.
            if (state.renderer != null && state.renderer.particles != null)
            {
                state.renderer.particles.update(delta);
            }
        }

    }

    private void goToMainMenu()
    {
        GameOverAnimation animation = new GameOverAnimation(state);
        Assets.SoundAssets.clickSound.play();
        // The click sound plays at once, but the state switch waits for the animation's finish
        // callback.
        animation.play(animation.new FinishListener()
        {
            @Override
            public void onFinished()
            {
                App.getInstance().getStateManager().setState(MainMenuState.class);
            }
        });

    }

    private void goToGame()
    {
        GameOverAnimation animation = new GameOverAnimation(state);
        Assets.SoundAssets.clickSound.play();
        animation.play(animation.new FinishListener()
        {
            @Override
            public void onFinished()
            {
                App.getInstance().getStateManager().setState(GameState.class);
            }
        });

    }
}
