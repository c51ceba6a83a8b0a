/*
 * Sets up and runs one gameplay session on a pooled Ashley engine. The constructor body calls
 * getSystem on the engine, so it relies on super() having already built the engine and registered
 * the systems. The register callbacks queue systems in the systems array and flush each batch
 * through addSystems. Input systems get priorities from 1, game logic from 50 and rendering at
 * 100, and Ashley updates lower priorities first, so each frame handles input, then logic, then
 * drawing. update steps the engine and the shared tween manager with the same clamped delta.
 * dispose stops music and sounds, clears the input processor and clears static caches.
 */
package com.meldelin.heroes.state;

import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.heroes.AnalyticsEvents;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.Mappers;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.engine.PauseManager;
import com.meldelin.nimm2.megaapp.SharedGraphics;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.App;
import my.altenor.TweenManagerHolder;
import my.altenor.models.SpineModel;

import unnamed.AnchoredLayoutSystem;
import unnamed.AnimationUpdateSystem;
import unnamed.ArtifactFollowSystem;
import unnamed.BonusSystem;
import unnamed.CameraFollowSystem;
import unnamed.CameraFollowSystem2;
import unnamed.CameraFollowSystem3;
import unnamed.CollisionSystem;
import unnamed.ComponentDisabler;
import unnamed.CrashSystemB;
import unnamed.CullingSystem;
import unnamed.CullingSystem2;
import unnamed.DifficultyStageSystem;
import unnamed.EntityConfigurator;
import unnamed.EntityFactories;
import unnamed.EntityState;
import unnamed.FlightControl;
import unnamed.GameRenderSystem;
import unnamed.HeroBonusSystem;
import unnamed.HeroFactory;
import unnamed.HeroInputSystem;
import unnamed.HeroStateSystem;
import unnamed.InputSystemMarker;
import unnamed.InvisibilityEffect;
import unnamed.LandingSystem;
import unnamed.LevelBuilder;
import unnamed.LevelStarter;
import unnamed.GamePrefs;
import unnamed.MenuInputHandler;
import unnamed.ModelLoader2;
import unnamed.MotionSystem;
import unnamed.MovementSystem;
import unnamed.MusicManager;
import unnamed.ObstacleSystem;
import unnamed.OffscreenRemovalSystem;
import unnamed.ParallaxLayers;
import unnamed.PauseTask;
import unnamed.ScoreSystem;
import unnamed.SmoothAccelerationSystem;
import unnamed.SpaceEnemySystem;
import unnamed.SpriteAssets;
import unnamed.SuperFlyBonus;
import unnamed.TextTweenSystem;
import unnamed.TimeElapsedBoxManager;
import unnamed.UiScreen;
import unnamed.WaterSystem;
import unnamed.ComponentMappers;

@InputSystemMarker
public class GameplayState2 extends EntityState<PooledEngine> {

	/**
	 * Written only through setPaused and read only through isPaused; update keeps stepping the
	 * engine whatever its value.
	 */
	private boolean paused;
	/**
	 * Staging list shared by the register callbacks; preCreate creates it and each register method
	 * depends on that, or its first add throws a NullPointerException.
	 */
	private com.badlogic.gdx.utils.Array<EntitySystem> systems;

	public GameplayState2() {
		super();

		ScoreTracker.reset();

		SpineModel.getSharedRenderer().setPremultipliedAlpha(true);

		EntityConfigurator.configureEntities(entitySystem);

		// On Android the back key is caught so it reaches the game's input handling instead of
		// closing the application.
		if (com.badlogic.gdx.Gdx.app.getType() == Application.ApplicationType.Android) {
			com.badlogic.gdx.Gdx.input.setCatchBackKey(true);
		}

		// CameraFollowSystem must already be registered here, because getSystem returns null for a
		// system the engine does not hold.
		entitySystem.getSystem(CameraFollowSystem.class).createMapGenerator();

		LevelStarter.setup(entitySystem);

		// PauseTask runs once, two seconds after this state is constructed, and receives the state
		// itself.
		Timer.schedule(new PauseTask(this), 2.0f);
		SpriteAssets.loadSprites();
		ComponentDisabler.disableHeroTemporarily(entitySystem);

		MusicManager.playLoop(ModuleIdent.HEROES);

		ScreenEvents.logGameplay();
		AnalyticsEvents.logGameStart();
		((UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
	}

	// Registers the queued systems with consecutive priorities starting at offset.
	private void addSystems(int offset) {
		// Example: registerSystems queues 26 systems, so with offset 50 they get priorities 50 to
		// 75, all below the renderer's 100; the input batch gets 1 and 2.
		for (int i = 0; i < this.systems.size; ++i) {
			// The priority is set before addSystem because Ashley orders its systems by priority
			// when they are added.
			systems.get(i).priority = offset + i;
			this.entitySystem.addSystem(this.systems.get(i));
		}
		// Emptying the list stops the next flush from adding the same systems again under new
		// priorities.
		this.systems.clear();
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void dispose() {
		super.dispose();

		ParallaxLayers.resetTextures();
		FlightControl.reset();
		ModelLoader2.unloadModels();
		MusicManager.stopMusic();
		Mappers.clearMappers();
		TimeElapsedBoxManager.clearBoxes();
		// Clearing the processor stops input events from reaching this state's handlers after
		// disposal.
		com.badlogic.gdx.Gdx.input.setInputProcessor((com.badlogic.gdx.InputProcessor) null);
		entitySystem.getSystem(GameRenderSystem.class).dispose();
		HeroesAssets.SoundEffects.superFlySound.stop();
		HeroesAssets.SoundEffects.timesUpSound.stop();

		// The instanceof test is false both for a system that does not implement Disposable and
		// for a missing one, so either case is skipped.
		if (entitySystem.getSystem(HeroBonusSystem.class) instanceof Disposable) {
			((Disposable) entitySystem.getSystem(HeroBonusSystem.class)).dispose();
		}
	}

	/**
	 * Pauses the engine through PauseManager and turns on the render system's pause overlay; the
	 * paused flag is left unchanged.
	 */
	public void pause() {
		PauseManager.pauseGameplay(entitySystem);
		entitySystem.getSystem(GameRenderSystem.class).setShowPauseOverlay(true);
	}

	@Override
	protected boolean preCreate() {
		this.systems = new com.badlogic.gdx.utils.Array<>();
		new GameRenderSystem(App.getInstance().getAtlas(), SharedGraphics.instance);
		return super.preCreate();
	}

	@Override
	public void registerEntities() {
		entitySystem.addEntity(EntityFactories.createLogo(entitySystem));

		LevelBuilder.build(entitySystem);

		// Integer.parseInt throws NumberFormatException if the stored "chosen_hero" value is not a
		// decimal integer.
		int curHeroIndex = Integer.parseInt(GamePrefs.get("chosen_hero"));
		entitySystem.addEntity(HeroFactory.createHero(entitySystem, curHeroIndex));

		// The dust entity is created on every platform except WebGL.
		if (com.badlogic.gdx.Gdx.app.getType() != Application.ApplicationType.WebGL) {
			entitySystem.addEntity(HeroFactory.createDustEntity(entitySystem));
		}

		// The score label is built from the scoreboard's movement component, so the scoreboard
		// must be created first; both are added to the engine only after that.
		com.badlogic.ashley.core.Entity scoreBoard = EntityFactories.createScoreboard(entitySystem);
		com.badlogic.ashley.core.Entity scoreText =
				EntityFactories.createScoreLabel(entitySystem, ComponentMappers.movementMapper.get(scoreBoard));
		entitySystem.addEntity(scoreBoard);
		entitySystem.addEntity(scoreText);
		entitySystem.addEntity(EntityFactories.createPauseButton(entitySystem));
	}

	@Override
	public void registerInputSystems() {
		// MenuInputHandler is queued first, so it gets priority 1 and runs before HeroInputSystem
		// at 2.
		systems.add(new MenuInputHandler());
		systems.add(new HeroInputSystem());

		addSystems(1);
	}

	@Override
	public void registerRenderingSystems() {
		// Priority 100 puts drawing after every logic system in each frame.
		systems.add(new GameRenderSystem(App.getInstance().getAtlas(), SharedGraphics.instance));

		addSystems(100);
	}

	@Override
	public void registerSystems() {
		// The mappers are initialized before any system is constructed.
		Mappers.initMappers();

		// Queue order is update order: for example MovementSystem gets 53 and CollisionSystem 58,
		// so collisions are tested on positions moved in the same frame.
		systems.add(new CameraFollowSystem());
		systems.add(new AnimationUpdateSystem());
		systems.add(new SmoothAccelerationSystem());
		systems.add(new MovementSystem());
		systems.add(new AnchoredLayoutSystem());
		systems.add(new WaterSystem());
		systems.add(new ObstacleSystem());
		systems.add(new LandingSystem());
		systems.add(new CollisionSystem());
		systems.add(new CameraFollowSystem2());
		systems.add(new ScoreSystem());
		systems.add(new ArtifactFollowSystem());
		systems.add(new CullingSystem());
		systems.add(new MotionSystem());
		// HeroBonusSystem receives this state; dispose disposes it if it implements Disposable.
		systems.add(new HeroBonusSystem(this));
		systems.add(new HeroStateSystem());
		systems.add(new TextTweenSystem());
		systems.add(new DifficultyStageSystem());
		systems.add(new SuperFlyBonus());
		systems.add(new InvisibilityEffect());
		systems.add(new SpaceEnemySystem());
		systems.add(new CrashSystemB());
		systems.add(new BonusSystem());
		systems.add(new CullingSystem2());
		systems.add(new OffscreenRemovalSystem());
		systems.add(new CameraFollowSystem3());

		addSystems(50);
	}



	@Override
	public void resize(int width, int height) {
		// The width and height arguments are ignored; only the render system's cameras are
		// rebuilt.
		entitySystem.getSystem(GameRenderSystem.class).setupCameras();
	}

	/**
	 * Example: a 0.1 s frame hitch is fed to both the engine and the tweens as about 0.033 s, so
	 * the game slows for that frame instead of jumping ahead; frames shorter than 1/30 s pass
	 * through unchanged.
	 */
	@Override
	public void update(float deltaTime) {
		// Clamp the frame step to at most 1/30 s.
		entitySystem.update(Math.min(deltaTime, 1.f / 30));
		// The intro, pause and bonus tweens run on the shared tween manager.
		TweenManagerHolder.tweenManager.update(Math.min(deltaTime, 1.f / 30));
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Component pools start with 100 objects and are capped at 500.
	 */
	@Override
	public int getComponentPoolInit() {
		return 100;
	}

	@Override
	public int getComponentPoolMax() {
		return 500;
	}

	/**
	 * Entity pools use the same limits: 100 at start and at most 500.
	 */
	@Override
	public int getEntityPoolInit() {
		return 100;
	}

	@Override
	public int getEntityPoolMax() {
		return 500;
	}
}
