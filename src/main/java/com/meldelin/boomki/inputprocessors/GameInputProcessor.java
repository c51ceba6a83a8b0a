/*
 * Turns touches and the back key into game actions on a GameState, using the state's controller
 * and renderer that are read once at construction. Each touch is converted from screen to world
 * coordinates through the renderer's camera. A touch is then tested in this order: the paused
 * flag, the pause button, the home button, and finally it aims the ball arrow. On release, a ball
 * is fired through the controller when the cannon reports it can launch.
 */
package com.meldelin.boomki.inputprocessors;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector3;
import com.meldelin.boomki.Assets;
import com.meldelin.boomki.models.Ball;
import com.meldelin.boomki.states.GameState;
import com.meldelin.boomki.states.GameStateController;
import com.meldelin.boomki.states.GameStateRenderer;
import com.meldelin.boomki.states.MainMenuState;

import my.altenor.App;
import my.altenor.states.AppInputProcessor;

public class GameInputProcessor extends AppInputProcessor<GameState> {
	
	/**
	 * Read from the state once in the constructor, so later changes to state.controller or
	 * state.renderer are not seen here.
	 */
	private GameStateController controller;
	private GameStateRenderer renderer;
	
	public GameInputProcessor(GameState state) {
		super(state);
		this.controller = state.controller;
		this.renderer = state.renderer;
	}
	
	public void exitToMenu() {
		controller.freeze();
		App.getInstance().getStateManager().setState(MainMenuState.class);
	}
	
	/**
	 * Wlaczenie/wylaczenie pauzy, metoda wywolywana przy nacisnieciu przycisku
	 */
	public void togglePause() {
		TextureRegion sprite;
		// The check runs before state.togglePause(). Not paused here therefore means the game is
		// about to pause, so the play icon and the dimmer are shown; otherwise the pause icon
		// comes back and the dimmer is removed.
		if(!state.isPaused()) {
			sprite = Assets.textureAtlas1.findRegion("game-play-btn");
			renderer.enableDimmer();
		} else {
			sprite = Assets.textureAtlas1.findRegion("game-pause-btn");
			renderer.disableDimmer();
		}
		renderer.pauseButton.setRegion(sprite);
		// The button is resized to the new region's pixel size times the asset scale factor,
		// keeping its on-screen size matched to the icon now shown.
		renderer.pauseButton.setSize(sprite.getRegionWidth()*Assets.getScaleFactor(), sprite.getRegionHeight()*Assets.getScaleFactor());
		state.togglePause();
	}

	@Override
	public boolean keyDown(int keycode) {
		// 4 = klawisz BACK
		if(keycode==Input.Keys.BACK) {
			App.getInstance().getStateManager().setState(MainMenuState.class);
			// Returning true reports the key as consumed; every other key returns false.
			return true;
		}
		
		return false;
	}
	
	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button) {
		
		// Touches are ignored entirely once the controller reports game over.
		if(controller.isGameOver())
			return false;
		
		// No touch is handled while getState() reports STARTING.
		if(state.getState()==GameState.State.STARTING)
			return false;
		
		com.badlogic.gdx.graphics.Camera camera = renderer.getCamera();
		Vector3 touch = new Vector3(screenX, screenY, 0);
		// unproject maps the screen point, whose Y grows downward, into the camera's world space
		// so it can be compared with sprite bounds.
		camera.unproject(touch);
		Gdx.app.log("GameInputProcessor", "justTouch");
		
		if (state.isPaused()) {
			// While paused, any touch resumes the game and stops here, so a buttons check or
			// aiming never happens in the same touch.
			togglePause();
			return false;
		}
		
		if (renderer.pauseButton.getBoundingRectangle().contains(touch.x, touch.y)) {
			Assets.SoundAssets.clickSound.play();
			togglePause();
			return false;
		}
		
		if (renderer.homeButton.getBoundingRectangle().contains(touch.x, touch.y)) {
			Assets.SoundAssets.clickSound.play();
			exitToMenu();
			return false;
		}
		
		if(renderer.ballArrow!=null) {
			// atan2 gives radians from the arrow position to the touch, shifted left by half a
			// ball, and 57.295776 converts them to degrees. For example, 100 right and 100 up
			// gives atan2(100, 100) = 0.785 rad, about 45 degrees, before Ball.wrapAngle.
			final float dx = (touch.x-(renderer.ballSize*0.5f))-renderer.ballArrow.arrow.getX();
			float angle = (float) Math.atan2(touch.y-renderer.ballArrow.arrow.getY(), dx);
			final float deg = Ball.wrapAngle(angle*57.295776f);
			renderer.ballArrow.rotate(deg);
		}
		
		return false;
	}
	
	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer) {
		// A drag only re-aims the arrow with the same calculation as touchDown; it does not check
		// pause, game over or the buttons.
		if(renderer.ballArrow==null)
			return false;
		
		com.badlogic.gdx.graphics.Camera camera = renderer.getCamera();
		Vector3 touch = new Vector3(screenX, screenY, 0);
		camera.unproject(touch);
		
		final float dx = touch.x-(renderer.ballSize*0.5f)-renderer.ballArrow.arrow.getX();
		float angle = (float) Math.atan2(touch.y-renderer.ballArrow.arrow.getY(), dx);
		float deg = Ball.wrapAngle(angle*57.295776f);
		renderer.ballArrow.rotate(deg);
		
		return false;
	}


	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		com.badlogic.gdx.graphics.Camera camera = renderer.getCamera();
		Vector3 tp = new Vector3(screenX, screenY, 0);
		camera.unproject(tp);
		
		if(renderer.ballArrow!=null) {
			// The arrow is hidden on every release, even when no launch follows.
			renderer.ballArrow.hide();
		}
		
		// canLaunch returns false when both placingBall and leftBall are null, so past this point
		// the ball chosen below is non-null.
		if(!renderer.canonLauncher.canLaunch())
			return false;
		
		Ball ball = null;
		
		if(renderer.placingBall!=null)
			ball = renderer.placingBall;
		else if(renderer.leftBall!=null)
			ball = renderer.leftBall;
		
		// The angle is measured from the ball sprite, not the arrow, and goes through
		// normalizeAngle instead of wrapAngle. A touch at the sprite's x plus half a ball and
		// above it gives dx 0, so atan2 yields 90 degrees before normalizing.
		final float dx = (tp.x-(renderer.ballSize*0.5f))-ball.sprite.getX();
		float angle = (float) Math.atan2(tp.y-ball.sprite.getY(), dx);
		// calculate angle
		float deg = ball.normalizeAngle(angle*57.295776f);
		if( deg<180f && tp.y>controller.gameOverY ) {
			// dont submit launch request when angle is not below 180
			// or touch location is below game over Y value
			controller.launchCanon(deg);
		}
		
		return false;
	}
	


	@Override
	public boolean keyUp(int keycode) {
		return false;
	}


	@Override
	public boolean keyTyped(char character) {
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY) {
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}
	
}
