/*
 * Runs the game-over side effects as soon as the state is constructed: it switches to the module's
 * screen music loop, stops the flying sound, records the tracked score in the shared score store,
 * catches the Android back key, and reports the screen and the score to analytics. The annotations
 * bind the controller, gesture listener, input processor and renderer classes to this state.
 */
package com.meldelin.heroes.state;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.meldelin.heroes.AnalyticsEvents;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.ScoreTracker;
import com.meldelin.heroes.input.GameOverGestureListener;
import com.meldelin.heroes.input.GameOverInputProcessor;
import com.meldelin.nimm2.megaapp.MegaAppScores;
import com.meldelin.nimm2.megaapp.conf.ModuleIdent;

import my.altenor.states.AppState;

import unnamed.ControllerBinding;
import unnamed.BindGestureListener;
import unnamed.InputProcessorBinding;
import unnamed.RenderWith;
import unnamed.MusicManager;

@ControllerBinding(GameOverController.class)
@BindGestureListener(GameOverGestureListener.class)
@InputProcessorBinding(GameOverInputProcessor.class)
@RenderWith(GameOverRenderer.class)
public class GameOverState2 extends AppState<GameOverRenderer, GameOverController> {
	
	public GameOverState2() {
		Gdx.app.log("GameOverState", "start...");
		MusicManager.playScreenLoop(ModuleIdent.HEROES);
		HeroesAssets.SoundEffects.superFlySound.stop();
		MegaAppScores.recordScore(ScoreTracker.getScore());
		if(Gdx.app.getType() == Application.ApplicationType.Android)Gdx.input.setCatchBackKey(true);
		
		ScreenEvents.logGameOver();
		AnalyticsEvents.logGameOver(ScoreTracker.getScore());
		// The extra highscore event is sent only when the tracker flags a new highscore, and
		// always after the plain game-over event.
		if(ScoreTracker.isNewHighscore()){
			AnalyticsEvents.logGameOverHighscore(ScoreTracker.getScore());
		}
	}
	@Override
	public void dispose() {
	}

}
