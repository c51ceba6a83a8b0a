package com.meldelin.nimm2.megaapp;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteCache;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.loading.LoadingState;
import com.meldelin.nimm2.megaapp.loading.StateManagerHolder;
import com.meldelin.nimm2.megaapp.map.MapApp;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.App;
import my.altenor.AssetsHolder;
import my.altenor.CoreConfig;
import my.altenor.TweenManagerHolder;
import my.altenor.states.GameStateManager;

import unnamed.AlphaAccessor;
import unnamed.AppModuleWrapper;
import unnamed.FloatHolder;
import unnamed.FloatTweenAccessor;
import unnamed.FontManager;
import unnamed.GameLauncher;
import unnamed.MapUiOverlay;
import unnamed.SpineActor2;
import unnamed.UiScreen;

/**
 * The host ApplicationListener: owns the shared batch, the loading screen's state manager, the
 * module launcher and the home/sound overlay, and draws the current module under them.
 */
public class MegaApp extends App implements UiScreen {

	private StateManagerHolder loadingScreen;
	private GameLauncher launcher;
	private MapUiOverlay overlay;

	@Override
	public void create() {
		setInstance(this);
		clearColor = new Color(0, 0, 0, 1);
		batch = new PolygonSpriteBatch();
		stateManager = new GameStateManager(this);
		initCoreConfig();
		// the fonts the games ask FontManager for; built before any module's AssetsHolder
		new FontManager().loadAssets();
		MegaAppAssets.load();
		MegaAppAssets.spriteCache = new SpriteCache(2000, false);
		registerTweenAccessors();
		Tween.registerAccessor(FloatHolder.class, new FloatTweenAccessor());
		Tween.registerAccessor(SpineActor2.class, new AlphaAccessor());
		loadingScreen = new StateManagerHolder(this);
		launcher = new GameLauncher();
		// the first open needs a current module to name as the previous one
		launcher.currentModule = new AppModuleWrapper<>(ModuleIdent.NOOP, null);
		overlay = new MapUiOverlay();
		LoadingState.open(ModuleIdent.MAP);
	}

	@Override
	public void render() {
		AppModuleWrapper<? extends App> module = launcher.currentModule;
		// the loading screen clears the screen, so a module being left is not run under it
		if (module != null && module.isRenderingEnabled() && loadingScreen.stateManager.states.size == 0) {
			module.app.render();
		} else {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(16640);
		}
		GameStateManager loading = loadingScreen.stateManager;
		loading.update(Math.min(Gdx.graphics.getDeltaTime(), getDefaultFrameTimeCap()));
		loading.render2(batch);
		overlay.drawOverlay(batch);
	}

	@Override
	public void resize(int width, int height) {
		AppModuleWrapper<? extends App> module = launcher.currentModule;
		if (module != null && module.isInitialized()) {
			module.resize(width, height);
		}
		loadingScreen.stateManager.resize3(width, height);
		overlay.resize(width, height);
	}

	@Override
	public void pause() {
		AppModuleWrapper<? extends App> module = launcher.currentModule;
		if (module != null && module.isInitialized()) {
			module.app.pause();
		}
	}

	@Override
	public void resume() {
		AppModuleWrapper<? extends App> module = launcher.currentModule;
		if (module != null && module.isInitialized()) {
			module.app.resume();
		}
	}

	@Override
	public void dispose() {
		AppModuleWrapper<? extends App> module = launcher.currentModule;
		if (module != null && module.isInitialized()) {
			module.app.dispose();
		}
		loadingScreen.stateManager.dispose();
		batch.dispose();
	}

	/**
	 * Hides the given button (games hide home while playing, the map hides home).
	 */
	@Override
	public void show(GeneralUI generalUI) {
		overlay.removeButton(generalUI);
	}

	/**
	 * Places the given button at the edge the align names (Align.left 8, Align.right 16).
	 */
	@Override
	public void showPage(GeneralUI generalUI, int align) {
		overlay.placeButton(generalUI, align);
	}

	@Override
	public Batch getAtlas() {
		return batch;
	}

	@Override
	public MapUiOverlay getStage() {
		return overlay;
	}

	@Override
	public void configure() {
	}

	@Override
	public Class<? extends AssetsHolder> getAssetsHolderClass() {
		return MapApp.MapAssetsHolder.class;
	}

	@Override
	public Class<? extends CoreConfig> getCoreConfigClass() {
		return MapApp.MapConfig.class;
	}
}
