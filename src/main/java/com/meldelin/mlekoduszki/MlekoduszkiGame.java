/*
 * Application class for the module. It tells the core which config and assets holder classes to
 * use and registers the tween accessors in configure. On start it plays the music loop when sound
 * is on. It takes its batch from the UI screen's getAtlas(). dispose releases the states before
 * the assets, stops the module's music and shows the home button.
 */
package com.meldelin.mlekoduszki;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.mk.libgdx.core.models.SkeletonHolder;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;

import unnamed.ActorPositionAccessor;
import unnamed.ModelTweenAccessor;
import unnamed.MusicManager;
import unnamed.SpriteAccessor;
import unnamed.TextSprite;
import unnamed.UiScreen;

public class MlekoduszkiGame extends App {
    @Override
    public Class<? extends CoreConfig> getCoreConfigClass() {
		return MlekoduszkiAppConfig.class;
    }

    @Override
    public void configure() {
		// The Universal Tween Engine throws when a tween targets a class with no registered
		// accessor, so these must be registered before any tween is started.
		Tween.registerAccessor(Sprite.class, new SpriteAccessor());
		Tween.registerAccessor(TextSprite.class, new ActorPositionAccessor());

		Tween.registerAccessor(SkeletonHolder.class, new ModelTweenAccessor());
    }

	@Override
	public void dispose() {
		// States are disposed while the assets they may use are still loaded.
		stateManager.dispose();
		assetsHolder.dispose();
		MusicManager.stopMusicFor(ModuleIdent.MLEKODUSZKI);
		((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
	}

	@Override
	public void onStart() {
		super.onStart();
		// GameData.isSoundOn reads SoundManager, so this follows the setting already applied
		// there.
		if (GameData.isSoundOn()) {
			MusicManager.playLoop(ModuleIdent.MLEKODUSZKI);
		}
	}

	@Override
	protected com.badlogic.gdx.graphics.g2d.Batch createBatch() {
		return ((UiScreen) Gdx.app.getApplicationListener()).getAtlas();
	}

	@Override
	public Class<? extends AssetsHolder> getAssetsHolderClass() {
		return MlekoduszkiAssets.class;
	}
}
