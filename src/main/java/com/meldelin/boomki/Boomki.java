/*
 * Entry class of the Boomki game on the App framework. It names BoomkiConfig and Assets as the
 * config and assets-holder classes, registers tween accessors and handles the lifecycle callbacks.
 * It assumes the running ApplicationListener is a UiScreen: the batch is borrowed from it, and
 * dispose shows its home button. pause pauses a running GameState.
 */
package com.meldelin.boomki;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.meldelin.boomki.models.SweetBall;
import com.meldelin.boomki.states.GameState;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;

import unnamed.BitmapLabel;
import unnamed.PositionAccessor;
import unnamed.SpriteTweenAccessor;
import unnamed.SweetBallAccessor;
import unnamed.UiScreen;

public class Boomki extends App {

    @Override
    public Class<? extends CoreConfig> getCoreConfigClass() {
        return BoomkiConfig.class;
    }

    @Override
    public void configure() {
        // Tween.to calls on Sprite, BitmapLabel and SweetBall, with the types 1 and 2 used
        // elsewhere, are interpreted by these accessors. They must be registered before any such
        // tween starts.
        Tween.registerAccessor(Sprite.class, new SpriteTweenAccessor());
        Tween.registerAccessor(BitmapLabel.class, new PositionAccessor());
        Tween.registerAccessor(SweetBall.class, new SweetBallAccessor());
    }

    @Override
    public void dispose() {
        // The states are disposed first, then the assets, then the host screen is asked to show
        // its home button.
        stateManager.dispose();
        assetsHolder.dispose();
        ((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
    }

    @Override
    public void pause() {
        // Only a GameState that is not already paused is switched to paused. Any other state is
        // left unchanged when the app pauses.
        if (App.getInstance().getStateManager().getCurrentState() instanceof GameState) {
            if (!((GameState) App.getInstance().getStateManager().getCurrentState()).isPaused()) {
                App.getInstance().getStateManager().getCurrentState().setPause(true);
            }
        }
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void setup() {
        super.setup();

        OrthographicCamera cam = new OrthographicCamera();
    }

    @Override
    protected Batch createBatch() {
        // The batch is not created here; it comes from the host UiScreen returned by
        // Gdx.app.getApplicationListener().
        return ((UiScreen) Gdx.app.getApplicationListener()).getAtlas();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public Class<? extends AssetsHolder> getAssetsHolderClass() {
        return Assets.class;
    }

}
