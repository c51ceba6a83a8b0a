package com.meldelin.superpaczka.gameplay;

import com.artemis.ArtemisPlugin;
import com.artemis.BaseSystem;
import com.artemis.a0;
import com.artemis.annotations.Wire;
import com.artemis.z;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.l;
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
		// Scores start from zero each time a gameplay screen is created.
		GameState.reset();
		// catch the back key (keycode 4)
		Gdx.d.setCatchKey(4, true);
		((InputMultiplexer)Gdx.d.c()).a(new GameplayInputProcessor(camera));
		// Music is only started if not already playing, so it continues across screens.
		if(!GameAssets.sounds.loopMusic.isPlaying()){
			GameAssets.sounds.loopMusic.play();
		}
		
		if (Gdx.a.h() instanceof UiScreen) {
			((UiScreen) Gdx.a.h()).show(GeneralUI.BTN_HOME);
		}
		ScreenEvents.trackGameplayScreen();
		AnalyticsEvents.trackGameStart();
		// Deferred to the next frame, so resize runs again after construction finishes.
		Gdx.a.postRunnable(new Runnable() {
			@Override
			public void run() {
				GameplayState.this.resize(Gdx.b.c(), Gdx.b.a());
			}
		});
	}

	@Override
	protected Object[] beans() {
		// camera is assigned in registerInputSystems; the bean list holds whatever value it has
		// when this runs.
		return new Object[]{camera,new GameplayContext()};
	}

	@Override
	protected ComponentMappers2 createMappersAggregator() {
		return null;
	}

	@Override
	protected void customConfigurationAppend(z configuration) {
		super.customConfigurationAppend(configuration);
		configuration.a(com.badlogic.gdx.graphics.g2d.a.class.getName(), App.getInstance().getAtlas());
		configuration.a(l.class.getName(),App.getInstance().getAtlas());
		configuration.a(EventSystem.class);
	}

	/**
	 * Installs a fresh InputMultiplexer rather than null, so the cast in the instance initializer
	 * still holds for the next gameplay screen.
	 */
	@Override
	public void dispose() {
		super.dispose();
		GameAssets.sounds.tictac.stop();
		Gdx.d.setInputProcessor(new InputMultiplexer());

	}

	@Override
	protected void registerEntities() {
		resize(Gdx.b.c(), Gdx.b.a());
	}

	/**
	 * The scale is calculated before the camera is created, since the Camera constructor reads
	 * GameWorld.virtual.
	 */
	@Override
	protected Array<BaseSystem> registerInputSystems() {
		GameWorld.calculate(Gdx.b.c(),Gdx.b.a());
		camera = new Camera();
		camera.resize(Gdx.b.a(), Gdx.b.a());
		return Array.with(new BaseSystem[]{
				new GameWorldCalculateSystem()
		});
	}

	@Override
	protected Array<BaseSystem> registerRenderingSystems() {
		resize(Gdx.b.c(), Gdx.b.a());
		Array<BaseSystem> systems = new Array<>();
		systems.addAll(new BaseSystem[]{
				new StickToScreenSystem()
		});
		systems.addAll(Map.renderSystems());
		systems.addAll(HUD.renderSystems());
		systems.addAll(GameOver.renderSystems());

		return systems;
	}

	@Override
	protected Array<BaseSystem> registerSystems() {
		return Array.with(GameplayContext.systems());
	}

	/**
	 * Either field may still be null before injection or world creation, so early calls do only
	 * the parts that are ready.
	 */
	@Override
	public void resize(int width, int height) {
		if (gameWorld != null) {
			gameWorld.resize(width, height);
		}
		if (world != null) {
			GameWorld.calculate(width, height);
			super.resize(width, height);
		}
	}
	
	/**
	 * Registers SingletonPlugin with the world setup.
	 */
	@Override
	protected void customConfigurationAppend(a0 configuration) {
		super.customConfigurationAppend(configuration);
		configuration.a(new ArtemisPlugin[]{
				new SingletonPlugin()
		});
	}
}
