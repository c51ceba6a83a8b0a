/*
 * Application entry for the snake game. It supplies its config and asset holder classes to App,
 * sets up states, font tweening and Spine rendering in configure, and switches music loops on
 * pause and resume. dispose and createBatch cast the application listener, so it has to be a
 * UiScreen.
 */
package com.meldelin.snakenimm2;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.snakenimm2.configs.PreferencesHolder;
import com.meldelin.snakenimm2.effects.MusicLoops;
import com.meldelin.snakenimm2.states.MenuState;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;
import my.altenor.models.SpineModel;

import unnamed.FontScaleAccessor;
import unnamed.StateRegistrar;
import unnamed.UiScreen;

public class SnakeGame extends App {

	@Override
	public Class<? extends CoreConfig> getCoreConfigClass() {
		return SnakeConfig2.class;
	}

	@Override
	public void configure() {
		Gdx.app.log(
				"SnakeGame", "preCreate");
		new StateRegistrar(stateManager).registerStates();
		// Lets tweens animate BitmapFont values through FontScaleAccessor; it must be registered
		// before any font tween starts.
		Tween.registerAccessor(BitmapFont.class, new FontScaleAccessor());
		SpineModel.setUseSkeletonPrefix(true);
		SpineModel.getSharedRenderer().setPremultipliedAlpha(false);
	}

	/**
	 * Releases states before assets, then shows the home button on the hosting UiScreen.
	 */
	@Override
	public void dispose() {
		stateManager.dispose();
		assetsHolder.dispose();
		((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
	}


	@Override
	public void pause() {
		super.pause();
		MusicLoops.stopLoop();
	}

	@Override
	public void resume() {
		super.resume();
		// Exact class match: a subclass of MenuState takes the else branch and gets the gameplay
		// loop.
		if (stateManager.getCurrentState().getClass() == MenuState.class){
			MusicLoops.playScreenLoop();
		}else{
			MusicLoops.playGameLoop();

		}

	}

	@Override
	public void applyDesktopConfig() {
		super.applyDesktopConfig();

		// On desktop only, the joystick preference is forced on each time this config is applied.
		if(Gdx.app.getType() == Application.ApplicationType.Desktop){
			PreferencesHolder.getPreferences().putBoolean("joystick", true);
		}
	}

	@Override
	protected com.badlogic.gdx.graphics.g2d.Batch createBatch() {
		return ((UiScreen) Gdx.app.getApplicationListener()).getAtlas();
	}

	@Override
	public Class<? extends AssetsHolder> getAssetsHolderClass() {
		return SnakeAssets.class;
	}
}
