/*
 * Steers the player entity from touch drags and arrow keys, and moves the render camera to follow
 * it vertically. Input callbacks record held keys and feed touch points, converted to virtual
 * coordinates, into the drag movement provider. Each frame, process reads the provider's movement
 * and the held keys and sets a target on the player's steering body. It then moves the camera and
 * clamps the body's position, and processSystem closes the provider's frame after all entities.
 * setPlayerBody must be called before frames or touches reach getPlayerBody, which otherwise
 * throws.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.artemis.EntitySubscription;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.IntArray;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.PlanetComponent;
import com.meldelin.happiesnimm2.components.PlayerComponent;
import com.meldelin.happiesnimm2.states.GameplayState;

import my.altenor.artemis.systems.OrthographicRenderingSystem;
import my.altenor.artemis.systems.EntityEventListener;

import unnamed.ChildBodies;
import unnamed.DragMovementProvider;
import unnamed.GameConstants;
import unnamed.SteeringBody;
import unnamed.WanderBehavior;

public class PlayerMovementSystem extends IteratingUpdatingInputSystem implements InputProcessor, EntityEventListener {

	/**
	 * Fraction of virtual height at which the camera Y starts zooming out.
	 */
	public static final float CAMERA_ZOOM_THRESHOLD_PERCENT
			 = 0.6f;
	/**
	 * Per-key target component: UP plus RIGHT gives (20, 20), and opposite keys cancel to zero.
	 */
	public static final float KEYS_MOVEMENT_SPEED_ACC = 20f;

	private static float TMP_DEGREE;
	private float cameraMaxY;
	private float cameraMaxZoomThreshold;
	private float cameraMinY;
	private float cameraOffsetY;
	private float cameraZoomThreshold;
	private Body debugBody;

	@Wire
	private DragMovementProvider dragMovementProvider;

	private EntitySubscription globeSub;

	private boolean lockDrag;

	@Wire
	private HappiesWorld mappers;
	private Body playerBody;
	private float playerLeftLimit;
	private float playerRadius;
	private float playerRightLimit;
	private SteeringBody playerThruster;
	private float playerTopLimit;

	/**
	 * True when limitPlayerPosition pinned the body to a horizontal limit this frame.
	 */
	private boolean pushingFromScreenEdgeNow;

	private boolean sfxOn;
    private Vector3 touch = new Vector3();
	private Vector2 tmp = new Vector2();
	private Vector2 tmp2 = new Vector2();
	private Vector2 playerVelocity = new Vector2();
	private Vector2 playerAcceleration = new Vector2();
	private Vector2 playerPosition = new Vector2();
	
	private GameplayState state;
	/**
	 * Held arrow keys, each stored at most once.
	 */
	private IntArray keysPressed = new IntArray();

	private float zoomOutPercent = 0;

	/**
	 * Touch handlers refuse input while set; the timer in initialize clears it one second after
	 * startup.
	 */
	private boolean lock = true;

	/**
	 * Only the first nonzero drag movement enables NPC attacking.
	 */
	private boolean firstMove = true;
	private boolean followCameraY = true;

	private float playerMaxSpeed = GameConstants.gravityScale*0.9f;

	/**
	 * Zero means "not yet computed": resize clears it and the next touchDown recomputes it.
	 */
	private Vector2 unprojectScl = new Vector2();


	public PlayerMovementSystem(GameplayState state) {
		super(Aspect.all(PlayerComponent.class));
		this.state = state;
	}

	/**
	 * Measures to the left edge (x = 0) in the left half and to the right edge otherwise, e.g.
	 * virtual.x 10 and body x 7 gives 3.
	 */
	private float getDstToScreenEdge() {
		float posDist =  0f - getPlayerBody().getPosition().x;
		if (getPlayerBody().getPosition().x > 0.5f*OrthographicRenderingSystem.virtual.x) {
			posDist =  OrthographicRenderingSystem.virtual.x - getPlayerBody().getPosition().x;
		}
		return Math.abs(posDist);
	}

	/**
	 * Reads slot 0 of the subscription's backing array, so it relies on a player entity being
	 * subscribed.
	 */
	private int getPlayerEntity() {
		return subscription.getEntities().getData()[0];
	}

	/**
	 * Resetting sfxOn lets the next drag restart the looping flying sound.
	 */
	public void dragEnd() {
		dragMovementProvider.stopDrag(world);
		getPlayerThruster().stopTarget();
		sfxOn = false;
		HappiesAssets.SoundAssets.flyingSound.stop();
	}

	/**
	 * Returns a reused field, overwritten on the next call; the same holds for position and
	 * velocity.
	 */
	public Vector2 getPlayerAcceleration() {
		return playerAcceleration.set(getPlayerThruster().getTarget());
	}

	public Body getPlayerBody() {
		if (playerBody == null) {
			throw new IllegalStateException("Player Body not set.");
		}
		return playerBody;
	}

	public Vector2 getPlayerPosition() {
		return playerPosition.set(getPlayerBody().getPosition());
	}

	public float getPlayerRadius() {
		// Zero marks "not yet read", so a body radius of 0 is re-read on every call.
		if (playerRadius == 0) {
			playerRadius = ((ChildBodies) getPlayerBody().getUserData()).radius;
		}
		return playerRadius;
	}


	/**
	 * Cached after the first call; if the thruster component lookup throws, a new SteeringBody
	 * around playerBody is used instead.
	 */
	public SteeringBody getPlayerThruster() {
		if (playerThruster == null) {
			try {
				playerThruster = mappers.thrusterMapper.get(getPlayerEntity()).thruster;
			} catch (Exception e) {
				playerThruster = new SteeringBody(playerBody);
			}
		}
		return playerThruster;
	}

	public Vector2 getPlayerVelocity() {
		return playerVelocity.set(getPlayerBody().getLinearVelocity());
	}

	public float getZoomOutPercent() {
		return zoomOutPercent;
	}

	@Override
	protected void initialize() {
		globeSub = world.getAspectSubscriptionManager().get(Aspect.all(PlanetComponent.class));
		// Computes camera bounds and player limits before any frame runs.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		dragMovementProvider.setOnDragStop(new Runnable() {

			@Override
			public void run() {
				getPlayerThruster().stopTarget();
			}
		});
		
		Timer.schedule(new Timer.Task() {

			@Override
			public void run() {
				lock = false;
			}
		}, 1f);
		}

	public boolean isPushingFromScreenEdgeNow() {
		return pushingFromScreenEdgeNow;
	}



	@Override
	public boolean keyDown(int keycode) {
		// Returns true only for arrow keys, so other keys reach later input processors.
		switch (keycode) {
		case Keys.LEFT:
			if (!keysPressed.contains(Keys.LEFT) ) {
				keysPressed.add(Keys.LEFT);

			}
			return true;
		case Keys.RIGHT:
			if (!keysPressed.contains(Keys.RIGHT) ) {
				keysPressed.add(Keys.RIGHT);
			}
			return true;
		case Keys.UP:
			if (!keysPressed.contains(Keys.UP) ) {
				keysPressed.add(Keys.UP);
			}
			return true;
		case Keys.DOWN:
			if (!keysPressed.contains(Keys.DOWN) ) {
				keysPressed.add(Keys.DOWN);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean keyUp(int keycode) {
		if (state == null) {
			return false;
		}
		switch (keycode) {
		case Keys.LEFT:
			if (keysPressed.contains(Keys.LEFT) ) {
				keysPressed.removeValue(Keys.LEFT);
			}
			return true;
		case Keys.RIGHT:
			if (keysPressed.contains(Keys.RIGHT) ) {
				keysPressed.removeValue(Keys.RIGHT);
			}
			return true;
		case Keys.UP:
			if (keysPressed.contains(Keys.UP) ) {
				keysPressed.removeValue(Keys.UP);
			}
			return true;
		case Keys.DOWN:
			if (keysPressed.contains(Keys.DOWN) ) {
				keysPressed.removeValue(Keys.DOWN);
			}
			return true;
		// Releasing any non-arrow key while no arrows are held ends the drag.
		default:
			if (keysPressed.size == 0)
			dragEnd();
		}
		return false;
	}

	/**
	 * Expects tmp to hold the body position, as set in process. Y is capped at the top limit; the
	 * body is moved only when x reaches a horizontal limit or y was capped.
	 */
	protected void limitPlayerPosition(Body playerBody) {
		if (tmp.y >= playerTopLimit) {
			tmp.y = playerTopLimit;
		}
		if (tmp.x >= playerRightLimit) {
			playerBody.setTransform(playerRightLimit, tmp.y, playerBody.getAngle());
			pushingFromScreenEdgeNow = true;
		} else if (tmp.x <= playerLeftLimit) {
			playerBody.setTransform(playerLeftLimit, tmp.y, playerBody.getAngle());
			pushingFromScreenEdgeNow = true;
		} else {
			pushingFromScreenEdgeNow = false;
			if (playerTopLimit  == tmp.y) {
				playerBody.setTransform(tmp.x, tmp.y, playerBody.getAngle());
			}
		}
	}

	
	@Override
	protected void process(int e) {
		Body playerBody = mappers.physicBodies.get(e).body;
		dragMovementProvider.update(e, playerBody, world.delta);
		tmp.set(dragMovementProvider.getMovement());
		// A zero movement keeps the previous target, leaving it to keys or stopTarget.
		if (!tmp.isZero()) {
			// scl scales tmp in place before it becomes the target.
			getPlayerThruster().setTarget(tmp.scl(playerMaxSpeed));
			if (firstMove) {
				world.getSystem(NpcMovementSystem.class).setAttackingEnabled(true);

				firstMove = false;
			}

		}
		// Runs after the drag step, so held keys overwrite the drag target this frame.
		processKeysMovement();
		// tmp is reloaded with the body position for camera follow and limiting; the provider then
		// receives the possibly capped value.
		tmp.set(this.playerBody.getPosition());
		processCameraFollow();
		limitPlayerPosition(getPlayerBody());

		dragMovementProvider.updatePlayerPosition(tmp);
	}

	protected void processCameraFollow() {
		if (followCameraY) {
			// Example with viewport height 10: min 5, offset 2; player y 4 gives 2, which clamps
			// to 5.
			float newCamY = MathUtils.clamp(tmp.y - cameraOffsetY,
					cameraMinY,
					cameraMaxY
				);
			state.renderSystem.camera.position.set(state.renderSystem.camera.position.x, newCamY, 0);
			
			if (newCamY >= cameraZoomThreshold) {
				// cameraMaxY is 1.1 and the threshold 0.6 of virtual height, with a range of 0.5,
				// so the percent tops out at (1.1 − 0.6) / 0.5 = 1.0.
				zoomOutPercent = (newCamY - cameraZoomThreshold) / cameraMaxZoomThreshold;
				state.renderSystem.camera.zoom = MathUtils.clamp(GameConstants.defaultPivot.apply(1, 1.25f, zoomOutPercent),1,1.25f);
			} else {
				state.renderSystem.camera.zoom = 1;
				zoomOutPercent = 0;
			}
		}
	}

	protected void processKeysMovement() {
		// With no keys held, full gravityScale max speed is restored and the target is left as is.
		if( keysPressed.size == 0) {
			if (getPlayerThruster().getMaxSpeed() != GameConstants.gravityScale) {
				getPlayerThruster().setMaxSpeed(GameConstants.gravityScale);
			}
			return;
		}
		// isEqual avoids resetting the max speed every frame while keys stay held.
		if (!MathUtils.isEqual(getPlayerThruster().getMaxSpeed(), GameConstants.gravityScale * 0.8f)) {
			getPlayerThruster().setMaxSpeed(GameConstants.gravityScale * 0.8f);
		}
		tmp2.setZero();
		if (keysPressed.contains(Keys.UP) ) {
			tmp2.add(0, KEYS_MOVEMENT_SPEED_ACC);
		}
		if (keysPressed.contains(Keys.DOWN) ) {
			tmp2.add(0, -KEYS_MOVEMENT_SPEED_ACC);
		}
		if (keysPressed.contains(Keys.LEFT) ) {
			tmp2.add(-KEYS_MOVEMENT_SPEED_ACC, 0);
		}
		if (keysPressed.contains(Keys.RIGHT) ) {
			tmp2.add(KEYS_MOVEMENT_SPEED_ACC, 0);
		}

		getPlayerThruster().setTarget(tmp2);
	}

	@Override
	protected void processSystem() {
		super.processSystem();
		// Ends the provider's frame only after every player entity has been processed.
		dragMovementProvider.endFrame(world);
	}

	@Override

	public void resize(int width, int height) {
		unprojectScl.setZero(); // will trigger update in next input.
		
		// Camera Y stays at least half a viewport, so the view's bottom edge stays at or above
		// zero.
		float cameraHeight = state.renderSystem.camera.viewportHeight; 
		cameraMinY = cameraHeight *.5f;
		cameraMaxY = OrthographicRenderingSystem.virtual.y *1.1f;
		cameraOffsetY = cameraHeight *0.2f;
		cameraZoomThreshold = OrthographicRenderingSystem.virtual.y * CAMERA_ZOOM_THRESHOLD_PERCENT;
		cameraMaxZoomThreshold = OrthographicRenderingSystem.virtual.y * 0.5f;
		
		playerRightLimit = OrthographicRenderingSystem.virtual.x * 0.5f;
		playerLeftLimit = OrthographicRenderingSystem.virtual.x * 0.5f;
		// Lets the player rise to 1.75 virtual heights before y is capped.
		playerTopLimit = OrthographicRenderingSystem.virtual.y * 1.75f;
	}

	public void setFollowCameraY(boolean followCameraY) {
		this.followCameraY = followCameraY;
	}

	/**
	 * Returns this so calls can be chained.
	 */
	public PlayerMovementSystem setLock(boolean lock) {
		this.lock = lock;
		return this;
		}
	

	public void setLockDrag(boolean lockDrag) {
    	this.lockDrag = lockDrag;
	}

	public void setPlayerBody(Body playerBody) {
		this.playerBody = playerBody;
	}



	@Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        try {
			if (lock || WanderBehavior.isActive()) {
				return false;
			}
			if (unprojectScl.isZero()) {
				// screen-to-virtual scale, taken from the HUD camera on first touch
				state.renderSystem.hudCamera.unproject(this.touch.set(screenX,screenY,0));
				// Divides the unprojected x by the raw screen x to get a screen-to-virtual factor.
				unprojectScl.x = this.touch.x/screenX;
				unprojectScl.y = this.touch.x/screenX;
			}
			// Flips y, since screen y grows downward; the −1 maps the bottom pixel row to 0.
			touch.set(screenX, Gdx.graphics.getHeight()-screenY-1, 0)
				.scl(unprojectScl.x,unprojectScl.y,0);
			dragMovementProvider.startDrag(world,getPlayerBody(),touch);

			// Starting a new drag re-enables dragging even after setLockDrag(true).
			lockDrag = false;
        } catch (Exception e) {
			Gdx.app.log("PlayerMovementSystem", e.getLocalizedMessage(), e);
		}
        return true;
    }

    @Override
	public boolean touchDragged(int x, int y, int pointer) {
        try {
			if (lock || lockDrag  || WanderBehavior.isActive()) {
				return false;
			}
			touch.set(x, Gdx.graphics.getHeight()-y-1, 0)
				.scl(unprojectScl.x,unprojectScl.y,0);
			// Dragging outside the virtual area ends the drag as if the finger lifted.
			if (touch.x < 0 || touch.x > OrthographicRenderingSystem.virtual.x || 
					touch.y < 0 || touch.y > OrthographicRenderingSystem.virtual.y) {
				dragEnd();
				return true;
			}

			dragMovementProvider.drag(getPlayerBody(), touch);
			// Starts the flying loop at volume 0.4 once per drag.
			if (!sfxOn) {
				HappiesAssets.SoundAssets.flyingSound.loop(0.4f);
				sfxOn = true;
			}
        } catch (Exception e) {
			Gdx.app.log("PlayerMovementSystem", e.getLocalizedMessage(), e);
		}
        // Returns false so other processors also receive drag events.
        return false;
    }

	@Override
	public boolean scrolled(float amountX, float amountY) {
		return false;
	}

    @Override
	public boolean touchUp(int x, int y, int pointer, int button) {
        if (lock || lockDrag  || WanderBehavior.isActive()) {
			return false;
		}
		touch.set(x, Gdx.graphics.getHeight()-y-1, 0)
			.scl(unprojectScl.x,unprojectScl.y,0);
		try {
			dragEnd();
		} catch (Exception e) {
			Gdx.app.log("PlayerMovementSystem", e.getLocalizedMessage(), e);
		}
        return true;
    }



}
