/*
 * Hero selection screen whose controller, gesture listener, input processor and renderer are bound
 * through annotations. The constructor reapplies the stored hero choice to the renderer and
 * creates the loading barrier. setupInput prepares a render viewport and then starts map
 * generation on the game's thread pool. When that task's callback runs, it sets loaded and posts
 * GameplayState2 once the barrier lets it through.
 */
package com.meldelin.heroes.state;

import com.meldelin.heroes.HeroesGame;
import com.meldelin.heroes.input.HeroChoiceGestureListener;
import com.meldelin.heroes.input.HeroChoiceInputProcessor;
import com.meldelin.heroes.models.HeroSelection;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;
import com.meldelin.nimm2.megaapp.ui.GeneralUI;

import my.altenor.App;
import my.altenor.states.AppState;

import unnamed.BindGestureListener;
import unnamed.ControllerBinding;
import unnamed.GameConfig;
import unnamed.GameRenderSystem;
import unnamed.InputProcessorBinding;
import unnamed.LoadingBarrier;
import unnamed.MapGenerationTask;
import unnamed.MapGenerator;
import unnamed.MusicManager;
import unnamed.RenderWith;
import unnamed.UiScreen;

@ControllerBinding(HeroChoiceController.class)
@BindGestureListener(HeroChoiceGestureListener.class)
@InputProcessorBinding(HeroChoiceInputProcessor.class)
@RenderWith(HeroChoiceRenderer.class)
public class HeroChoiceState extends AppState<HeroChoiceRenderer, HeroChoiceController> {
	/**
	 * The barrier decides when the state switch is posted; loaded records that map generation has
	 * finished.
	 */
	public LoadingBarrier loader;
	public boolean loaded;

	public HeroChoiceState() {
		super();
		HeroSelection.selectHero(HeroSelection.getSelectedHero(), renderer);

		loader = new LoadingBarrier();

		((UiScreen) com.badlogic.gdx.Gdx.app.getApplicationListener()).show(GeneralUI.BTN_HOME);
	}

	@Override
	public void dispose() {
		// Stops only the HEROES module's music.
		MusicManager.stopMusicFor(ModuleIdent.HEROES);
	}

	public void setupInput() {
		GameRenderSystem renderSystem = new GameRenderSystem();
		renderSystem.createViewport();
		renderSystem.prepareRendering();
		// The map length from computeLength is rounded up to a whole number, so for example 120.2
		// becomes 121.
		HeroesGame.getThreadPool().execute(
				new MapGenerationTask(com.badlogic.gdx.math.MathUtils.ceil(MapGenerator.computeLength(GameConfig.maxTime)),
						new Runnable() {
							@Override
							public void run() {
								loaded = true;
								// GameplayState2 is posted only when arrive() returns true.
								if (loader.arrive()) {
									App.getInstance().getStateManager().postState(GameplayState2.class);
								}
							}
						}));

	}
}
