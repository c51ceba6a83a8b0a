/*
 * Runs the game's cannon as one shared object: create builds it from a GameState and stores it in
 * a static field, and getInstance hands it out. launch chooses the ball to fire and switches to
 * LAUNCH_STATE. update then steps a 25-frame cannon animation that releases the ball partway
 * through and returns to IDLE_STATE. Each release schedules reloadBall, which tweens the next ball
 * toward the HUD position and calls preloadBall to spawn a new bottom ball, while canLaunch gates
 * firing on the controller, the ball provider and the reload flag.
 */
package com.meldelin.boomki.models;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Timer;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.effects.Callback;
import com.meldelin.boomki.engine.BallsProvider;
import com.meldelin.boomki.states.GameState;
import com.meldelin.boomki.states.GameStateController;
import com.meldelin.boomki.states.GameStateRenderer;

import unnamed.BoomkiScaleUtils;
import unnamed.ScreenSize;
import unnamed.BoomkiSpriteFactory;

public class CanonLauncher {
	
	private Sprite canonSprite;
	private GameState gameState;
	private GameStateRenderer gameRenderer; 
	private GameStateController gameController; 
	
	/**
	 * Used as both velocity components when a ball is released; the constructor overwrites this
	 * static value from the screen height.
	 */
	public static float launchX = 800;
	
	/**
	 * Set only by create; calling create again replaces the previous instance.
	 */
	public static CanonLauncher instance;
	private Animation<TextureRegion> launchFrames;
	private LaunchCallback launchCallback;
	public State currentState = State.IDLE_STATE;
	private float stateTime = 0f;
	/**
	 * Ensures the ball is released at most once per animation run; cleared when the run ends.
	 */
	private boolean ballLaunched = false;
	
	/**
	 * Kąt z jakim ma polecieć pilka po wystrzeleniu
	 */
	private float launchAngle = 0;
	
	private boolean ready = true;
	/**
	 * True while reloadBall's tween chain is running; blocks a second reload and makes canLaunch
	 * return false.
	 */
	private boolean launching = false;
	
	private CanonLauncher(GameState gameState) {
		this.gameState = gameState;
		this.gameRenderer = gameState.renderer;
		this.gameController = gameState.controller;
		
		canonSprite = BoomkiSpriteFactory.createSprite(Assets.textureAtlas1.findRegion("dzialo01"));
		canonSprite.setOriginCenter();
		canonSprite.setPosition(
				(ScreenSize.getScreenWidth()-canonSprite.getWidth())*0.5f,
				BoomkiScaleUtils.scaleHeight(0.05f));
		
		// Scales 900 by screen height over 1024: a 1024-high screen gives 900, a 2048-high one
		// gives 1800.
		launchX = ScreenSize.getScreenHeight()/1024f*900f;
		
		initAnimation();
	}
	
	private void updateLaunch(float delta) {
		// With 25 frames of 0.02 s each, the animation counts as finished after 0.5 s of
		// accumulated stateTime.
		if(!launchFrames.isAnimationFinished(stateTime)) {
			TextureAtlas.AtlasRegion frame = (TextureAtlas.AtlasRegion) launchFrames.getKeyFrame(stateTime);
			canonSprite.setRegion(frame);
			canonSprite.setSize(frame.getRegionWidth()*Assets.getScaleFactor(), frame.getRegionHeight()*Assets.getScaleFactor());
			canonSprite.setOrigin(canonSprite.getWidth()*0.5f, 0.0f);
			// jesli to pierwsza klatka animacji
			if(frame.name.equals("dzialo01")) {
				// The callback fires when the first frame shows and is then cleared, so it runs
				// once per launch.
				if(launchCallback!=null) {
					launchCallback.onDone();
					launchCallback = null;
				}
				resetLaunch();
			}
			
			// 0.21 s falls in frame index 10 (0.21 / 0.02 = 10.5), the region dzialo11. Until
			// then, each update moves the placing ball down by 59 units per second of delta.
			if(stateTime>=0.21f && !ballLaunched) {
					ballLaunched = true;
					Gdx.app.log("CanonLauncher", "region equals dzialo11, state: "+stateTime+", launch the ball");
					launchBall();
			} else if(getRenderer().placingBall != null) {
				getRenderer().placingBall.move(0.0f, -59.0f*delta);
				getRenderer().placingBall.syncSprite();
			}
			stateTime += delta;
		} else {
			// When the animation has ended, the cannon goes idle and releases the ball here if the
			// timed release never happened. For example, a first delta of 0.6 s pushes stateTime
			// straight past 0.5 s without hitting the 0.21 branch.
			stateTime = 0;
			currentState = State.IDLE_STATE;
			if(!ballLaunched)
				launchBall();
			ballLaunched = false;
		}
	}
	
	private void resetLaunch() {
		
	}
	
	private void initAnimation() {
		com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> frames = buildFrames();
		float duration = 0.020000001f;
		launchFrames = new Animation<TextureRegion>(duration, frames, Animation.PlayMode.NORMAL);
	}
	
	private com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> buildFrames() {
		com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion> frames = new com.badlogic.gdx.utils.Array<TextureAtlas.AtlasRegion>();
		for(int i=1; i<=25; i++) {
			// Numbers below 10 get a leading zero, giving region names dzialo01 to dzialo25 in
			// order.
			String frameStr = ""+i;
			if(i<10) frameStr = "0"+i;
			frames.add(Assets.textureAtlas1.findRegion("dzialo"+frameStr));
		}
		return frames;
	}
	
	private void launchBall() {
		// puszczenie pilki
		if(getRenderer().placingBall!=null) {
			// Both velocity components are set to launchX; the direction comes from the angle
			// stored by launch.
			getRenderer().placingBall.setVelocity(new Vector2(launchX, launchX));
			getRenderer().placingBall.setSpeed(1.2f);
			getRenderer().placingBall.setAngle(launchAngle);
			getRenderer().placingBall.setActive(true);
			
			Assets.SoundAssets.canonShotSound.play();
			
			// libGDX's Timer runs the reload 0.1 s after the release instead of within this
			// update.
			Timer.schedule(new Timer.Task() {

				@Override
				public void run() {
					reloadBall();
				}
				
			}, 0.1f);
		}
	}
	
	public enum State {
		IDLE_STATE,
		LAUNCH_STATE;
	}
	
	/**
	 * Relies on getInstance, so create must have run first.
	 */
	public static boolean isLaunching() {
		return getInstance().currentState==State.LAUNCH_STATE;
	}
	
	/**
	 *  Get singleton instance
	 */
	public static CanonLauncher getInstance() {
		// Logs an error but still returns null when create has not run.
		if(instance==null)
			Gdx.app.error("CanonLauncher", "Brak zainicjalizowanej instancji!");
		return instance;
	}
	
	public static abstract class LaunchCallback {
		public abstract void onDone();
	}
	
	/**
	 * Metoda aktualizująca stan działa
	 * @param delta
	 */
	public void update(float delta) {
		
		switch (currentState) {
			case LAUNCH_STATE:
				updateLaunch(delta);
				break;
			default:
				break;
		}
		
	}

	public GameStateController getController() {
		// Filled lazily from the state when null at construction.
		if(gameController == null) {
			gameController = gameState.controller;
		}
		return gameController;
	}
	
	public GameStateRenderer getRenderer() {
		if(gameRenderer == null) {
			gameRenderer = gameState.renderer;
		}
		return gameRenderer;
	}

	/**
	 * Przeladowanie kanona i pilki
	 */
	public void reloadBall() {
		if(gameController.isGameOver())
			return;
		
		if(launching)
			return;
		
		launching = true;
		
		// przestawnie prawego kulki do srodka
		getRenderer().rightBall = getRenderer().bottomBall.clone();
		getRenderer().bottomBall = null;
		
		// przeniesienie kulki bojowej wylaczenie canon bajla
		moveBall(new Callback(){
			@Override
			public void onDone() {
				// When the move ends, a new bottom ball is preloaded, the reload flag is cleared,
				// and the moved ball becomes leftBall, waiting to be shot.
				preloadBall();
				launching = false;
				getRenderer().leftBall = getRenderer().rightBall.clone();
				getRenderer().rightBall = null;
				getRenderer().leftBall.setState(SweetBall.State.CANON_BALL_WAITING_FOR_SHOOT);
			}
			
		}, getRenderer().rightBall);
	}
	
	/**
	 * Lancowanie kuli z kanonu
	 */
	public void launch(float angle, LaunchCallback callback) {
		this.launchAngle = angle;
		angle = (float) (360-(90-launchAngle));
		
		// If nothing is placed yet, the waiting left ball becomes the one to fire. Callers go
		// through canLaunch first, which guarantees that one of the two exists.
		if(getRenderer().placingBall == null && getRenderer().leftBall != null) {
			getRenderer().placingBall = getRenderer().leftBall;
			getRenderer().placingBall.setState(SweetBall.State.CANON_BALL);
			getRenderer().leftBall=null;
		}
		
		angle = getRenderer().placingBall.normalizeAngle(angle);
		Gdx.app.log("canon", "angle: "+angle);
		
		// Setting LAUNCH_STATE is what makes update drive updateLaunch on the following frames.
		currentState = State.LAUNCH_STATE;
		launchCallback = callback;
	}
	
	/**
	 * Podladowanie bottom balla
	 */
	public void preloadBall() {
		if(getController().isGameOver())
			return;
		
		// Does nothing while a bottom ball already exists, so repeated calls are harmless.
		if(getRenderer().bottomBall!=null) {
			return;
		}
		
		if(getRenderer().placingBall!=null) {
			boolean equality = com.badlogic.gdx.math.MathUtils.isEqual(getRenderer().placingBall.getSprite().getX(), getRenderer().launchPoint.x, 5);
			if(equality) 
				Gdx.app.log("preload", "KANON BALL NA POZYCJI PRELOAD");
		}
		
		getRenderer().bottomBall = new SweetBall(getRenderer().launchPoint.x, getRenderer().launchPoint.y);
		// The new ball starts at sprite scale 0 and is tweened toward (1, 1) over 0.2 s on the
		// state's tween manager.
		getRenderer().bottomBall.getSprite().setScale(0);  
		
		Tween.to(getRenderer().bottomBall, 2, 0.2f)
			.target(1, 1)
			.ease(TweenEquations.easeInOutQuint)
			.start(gameState.tweenManager);
	}
	
	/**
	 * Wywolanie launch bez callbacku
	 * @param deg
	 */
	public void launch(float deg) {
		launch(deg, null);
	}

	/**
	 * Sprawdzenie czy canon jest w stanie gotowosci do wystrzelenia
	 * @return True jest mozna wystrzelic, False nie mozna wystrzelic
	 */
	public boolean canLaunch() {
		// Refuses while the controller is busy, balls are being recalculated, a reload is running,
		// or no ball is placed or waiting.
		if(getController().isBusy())
			return false;
		
		if(BallsProvider.isRecalculating())
			return false;
		
		if(launching)
			return false;
		
		if(getRenderer().placingBall==null && getRenderer().leftBall==null) 
			return false;
		
		if(ready)
			return true;
		
		// Otherwise a launch is allowed only when an inactive placing ball is within 10 units of
		// the HUD x position.
		return getRenderer().placingBall!=null 
				&& !getRenderer().placingBall.isActive() 
				&& com.badlogic.gdx.math.MathUtils.isEqual(getRenderer().placingBall.position.x, getRenderer().getHudPosition().x, 10);
	}
	
	private void moveBall(Callback callback, SweetBall ball) {
		
		// Three tweens start together on the state's tween manager. The first aims at the cannon
		// top plus 10% of the ball's height over 0.3 s, the second at the HUD x over 0.2 s, and
		// the third, after a 0.2 s delay, at the HUD y over 0.15 s.
		Tween
			.to(ball, 5, 0.3f)
			.ease(TweenEquations.easeOutBack)
			.target(
				getCanonSprite().getY() + getCanonSprite().getHeight() + ball.getSprite().getHeight()*0.1f
			).start(gameState.tweenManager);
		
		Tween
			.to(ball, 4, 0.2f)
			.target(getRenderer().getHudPosition().x)
			.start(gameState.tweenManager);
		
		Tween
			.to(ball, 5, 0.15f)
			.target(getRenderer().getHudPosition().y)
			.delay(0.2f)
			.setCallback(new TweenCallback(){

				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// After game over the caller's callback is skipped, so launching stays true
					// and no further reload or preload runs.
					if(getController().isGameOver())
						return;
					
					if(callback!=null)
						callback.onDone();
			}})
			.start(gameState.tweenManager);
		
	}
	
	public Sprite getCanonSprite() {
		return canonSprite;
	}
	
	public static CanonLauncher create(GameState gameState) {
		instance = new CanonLauncher(gameState);
		return instance;
	}

}
