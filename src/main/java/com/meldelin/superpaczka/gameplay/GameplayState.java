/*
 * Gameplay screen. Its instance initializer resets GameState, catches the back key, adds the
 * gameplay input processor to the current multiplexer, starts the loop music if it is silent,
 * shows the home button, records the screen and game start, and queues a resize for the next
 * frame. The world is built from the camera and GameplayContext beans, with the atlas registered
 * under Batch and SpriteBatch, an EventSystem and a SingletonPlugin. Resize refreshes GameWorld's
 * scale and passes through to the base class once the world exists. Dispose stops the ticking
 * sound and installs a fresh empty multiplexer.
 */
package com.meldelin.superpaczka.gameplay;

import com.artemis.ArtemisPlugin;
import com.artemis.BaseSystem;
import com.artemis.WorldConfigurationBuilder;
import com.artemis.annotations.Wire;
import com.artemis.WorldConfiguration;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;
import com.meldelin.superpaczka.AnalyticsEvents;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.ScreenEvents;
import com.meldelin.superpaczka.common.systems.GameWorldCalculateSystem;
import com.meldelin.superpaczka.gameplay.gameover.GameOver;
import com.meldelin.superpaczka.gameplay.hud.HUD;
import com.meldelin.superpaczka.gameplay.input.GameplayInputProcessor;
import com.meldelin.superpaczka.gameplay.map.Map;

import my.altenor.App;

import net.mostlyoriginal.api.SingletonPlugin;
import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.StickToScreenSystem;

import unnamed.ComponentMappers2;
import unnamed.GameScreenBase;
import unnamed.UiScreen;

public class GameplayState extends GameScreenBase {
	@Wire private GameWorld gameWorld;
	private Camera camera;

	{
		GameState.reset();
		// catch the back key (keycode 4)
		Gdx.input.setCatchKey(4, true);
		((InputMultiplexer)Gdx.input.getInputProcessor()).addProcessor(new GameplayInputProcessor(camera));
		if(!GameAssets.Sounds.loopMusic.isPlaying()){
			GameAssets.Sounds.loopMusic.play();
		}
		
		if (Gdx.app.getApplicationListener() instanceof UiScreen) {
			((UiScreen) Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
		}
		ScreenEvents.trackGameplayScreen();
		AnalyticsEvents.trackGameStart();
		// Deferring the resize to the next frame lets it run after construction, when the resize
		// method's null guards can pass.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				GameplayState.this.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			}
		});
	}

	@Override
	protected Object[] beans() {
		return new Object[]{camera,new GameplayContext()};
	}

	@Override
	protected ComponentMappers2 createMappersAggregator() {
		return null;
	}

	@Override
	protected void customConfigurationAppend(WorldConfiguration configuration) {
		super.customConfigurationAppend(configuration);
		// The object returned by App.getInstance().getAtlas() is registered under both batch class
		// names, so injection by either type finds it.
		configuration.register(com.badlogic.gdx.graphics.g2d.Batch.class.getName(), App.getInstance().getAtlas());
		configuration.register(SpriteBatch.class.getName(),App.getInstance().getAtlas());
		configuration.setSystem(EventSystem.class);
	}

	@Override
	public void dispose() {
		super.dispose();
		GameAssets.Sounds.tictac.stop();
		Gdx.input.setInputProcessor(new InputMultiplexer());

	}

	@Override
	protected void registerEntities() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}

	@Override
	protected Array<BaseSystem> registerInputSystems() {
		// The scale is recalculated before the Camera is built, because the Camera constructor
		// sizes its viewports from GameWorld.virtual.
		GameWorld.calculate(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		camera = new Camera();
		camera.resize(Gdx.graphics.getHeight(), Gdx.graphics.getHeight());
		return Array.with(new BaseSystem[]{
				new GameWorldCalculateSystem()
		});
	}

	@Override
	protected Array<BaseSystem> registerRenderingSystems() {
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		Array<BaseSystem> systems = new Array<>();
		systems.addAll(new BaseSystem[]{
				new StickToScreenSystem()
		});
		// Render order is screen-pinned placement first, then map, HUD and game-over drawing.
		systems.addAll(Map.renderSystems());
		systems.addAll(HUD.renderSystems());
		systems.addAll(GameOver.renderSystems());

		return systems;
	}

	@Override
	protected Array<BaseSystem> registerSystems() {
		return Array.with(GameplayContext.systems());
	}

	@Override
	public void resize(int width, int height) {
		// gameWorld stays null until injection and world until the world is built, so early calls
		// skip those steps.
		if (gameWorld != null) {
			gameWorld.resize(width, height);
		}
		if (world != null) {
			GameWorld.calculate(width, height);
			super.resize(width, height);
		}
	}
	
	@Override
	protected void customConfigurationAppend(WorldConfigurationBuilder configuration) {
		super.customConfigurationAppend(configuration);
		configuration.with(new ArtemisPlugin[]{
				new SingletonPlugin()
		});
	}
}
