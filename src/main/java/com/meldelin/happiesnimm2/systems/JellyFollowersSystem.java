/*
 * Steers jelly followers after the player. processSystem takes a snapshot of the player's
 * acceleration, position, velocity and body angle, resets the first flag and the counter, and then
 * the inherited loop runs processFollower for each follower in subscription order. While the
 * player stands still, each follower aims at a random point on a ring around the player (or at its
 * last target once the player has stood long enough); while the player moves, it aims at a point
 * behind the previous follower's target. It then seeks that target, integrates acceleration into
 * velocity, sets the body velocity and applies friction. Because targetPos and previousTargetPos
 * chain one follower to the next, the processing order shapes the trail.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.JellyFollowerComponent;
import com.meldelin.happiesnimm2.systems.rendering.RenderSystem;

import my.altenor.artemis.components.MovementComponent;

import unnamed.BodyComponent;
import unnamed.GameConstants;
import unnamed.ShuffleDeck;
import unnamed.SteeringBehaviors;

public class JellyFollowersSystem extends com.meldelin.happiesnimm2.systems.IteratingUpdatingSystem {
	@Wire
	private HappiesWorld mappers;
	private float playerAngleRad;
	/**
	 * Counts the followers processed in the current frame; reset in processSystem.
	 */
	private int currentNo;
	private Vector2 playerAcc = new Vector2();
	private Vector2 playerPosition = new Vector2();
	private Vector2 playerVelocity = new Vector2();
	/**
	 * True only while the first follower of a frame is being processed, so that follower trails
	 * the player rather than another follower.
	 */
	private boolean first;
	private Vector2 tmp = new Vector2();
	private Vector2 tmp2 = new Vector2();
	private float playerRadius;
	private PlayerMovementSystem playerMovementSystem;
	private RenderSystem renderSystem;
	private Vector2 targetPos = new Vector2();
	private Vector2 previousTargetPos = new Vector2();
	private Vector2 previousTmp = new Vector2();
	private Vector2 firstTargetPos = new Vector2();
	private Vector2 previousOffset = new Vector2();
	/**
	 * These three values are cached lazily on first use; 0 means the value is not known yet.
	 */
	private float dstFromOthers;
	private float followerRadius;
	private Vector2 steering1 = new Vector2();
	private Vector2 steering2 = new Vector2();
	private Circle targetCircle = new Circle();
	private float targetRadius = .25f;
	/**
	 * Six preallocated vectors passed to the separation behaviour.
	 */
	private Array<Vector2> allPositions = new Array<Vector2>();
	private Array<Body> allBodies = new Array<Body>();
	/**
	 * Seconds the player must stand still before followers hold their last target instead of
	 * re-rolling it.
	 */
	private static final float STANDING_DURATION_TO_GROUPING = 0.15f;
	private float playerStandingState;
	/**
	 * The decks supply angles in degrees for Vector2.setAngle: 150 to 210 points to the player's
	 * left, and -30 to 30 points to the right.
	 */
	private ShuffleDeck intRandom150to210 = new ShuffleDeck(150, 210);
	private ShuffleDeck intRandom30Sign = new ShuffleDeck(-30, 30);
	
	public JellyFollowersSystem() {
		super(Aspect.all(JellyFollowerComponent.class));
		
		targetCircle.setRadius(targetRadius);

		for(int i=0; i<6; i++) {
			allPositions.add(new Vector2());
		}
	}
	
	/**
	 * The body's user data must be a BodyComponent. When it is active, the entity is deleted at
	 * once, the body is destroyed later through postRunnable, and the method returns true.
	 */
	private boolean checkDirtyState(int entityId, final Body body) {
		if(((BodyComponent) body.getUserData()).active) {
			world.delete(entityId);
			
			Gdx.app.postRunnable(new Runnable() {				
				@Override
				public void run() {
					body.getWorld().destroyBody(body);					
				}
			});
			
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	protected void initialize() {
		// processSystem reads every player value from this system, so it must be fetched before
		// the first frame.
		playerMovementSystem = world.getSystem(PlayerMovementSystem.class);
	}
	
	@Override
	protected void process(int entityId) {
		processFollower(entityId);
	}


	private void processFollower(int entityId) {
		final MovementComponent movement = mappers.movements.get(entityId);
		Body body = mappers.physicBodies.get(entityId).body;
		
		JellyFollowerComponent flr = mappers.jellyFollowerMapper.get(entityId);
		
		if(followerRadius == 0.0f) {
			followerRadius = flr.jellyRadius;
		}
		
		if(playerRadius == 0.0f) {
			playerRadius = playerMovementSystem.getPlayerRadius();
		}
		
		if(dstFromOthers == 0.0f) {
			// For example, a player radius of 0.5 and a follower radius of 0.3 give 0.86 between
			// centres.
			dstFromOthers = playerRadius + 0.06f + followerRadius;
		}

		processSteering(body, flr, movement);
		
		// Cleared after the first follower, so later followers chain off previousTargetPos.
		first = false;
		currentNo ++;
	}
		
	
	
	private void processSteering(Body body, JellyFollowerComponent flr, MovementComponent movement) {
		
		// A still player gives a ring of targets between dstFromOthers and dstFromOthers + 0.25
		// from the player; a moving player gives a trail.
		if(playerVelocity.isZero()) {
			computeTargetPosOffsetToPlayerWithRadius(flr, dstFromOthers, dstFromOthers + 0.25f);
		} else {
			computeTargetToPreviousJelly(body, flr, dstFromOthers);			
		} 
		
		// A zero target counts as unset, including one placed exactly at the origin, so body.getPosition()
		// is used instead.
		if(targetPos.isZero()) {
			targetPos.set(body.getPosition());
		}
		// Stored so the standing branches can hold this target on later frames.
		flr.lastTarget.set(targetPos);
		
		// Seek the target
		targetCircle.setPosition(targetPos);
		targetCircle.setRadius(targetRadius);

		// Simple follow
		steering1.set(SteeringBehaviors.seek(body.getPosition(), movement, targetCircle));
		movement.acceleration.set(steering1);
		processMove(movement, body);
		
		// Saved for the next follower in the chain during the same frame.
		previousTargetPos.set(targetPos);
		previousOffset.set(flr.offset);
	}
	
	private void processGroupingSteering(Body body, JellyFollowerComponent flr, MovementComponent movement) {
		float desiredDstFromCentre = playerRadius + 0.06f + followerRadius;
		
		if(playerAcc.isZero()) {
			// Not player movement -> grouping & following
			computeTargetPosOffsetToPlayerWithRadius(flr, desiredDstFromCentre, desiredDstFromCentre + 0.25f);
		} else {
			// A radius of 0 makes the offset zero, so the target is exactly the player position or
			// the previous follower's target.
			computeTargetToPreviousJelly(body, flr, 0);
		} 
		
		if(targetPos.isZero()) {
			targetPos.set(body.getPosition());
		}
		flr.lastTarget.set(targetPos);
		
		// Seek the target
		targetCircle.setPosition(targetPos);
		targetCircle.setRadius(targetRadius);

		// Grouping & anti-clustering force
		steering1.set(SteeringBehaviors.separate( desiredDstFromCentre * 2, body.getPosition(), movement, allPositions));
		steering2.set(SteeringBehaviors.seek( body.getPosition(), movement, targetCircle));

		movement.acceleration.set(steering1);
		processMove(movement, body, true);
		movement.acceleration.set(steering2);
		processMove(movement, body);
				
				
		previousTargetPos.set(targetPos);
		previousOffset.set(flr.offset);
	}
	
	
	private void processMove(MovementComponent movement, Body body) {
		processMove(movement, body, false);
	}
	
	/**
	 * Velocity grows by acceleration times delta, and its length is clamped to at most
	 * gravityScale; the body gets the velocity before friction, so friction only affects the next
	 * frame.
	 */
	private void processMove(MovementComponent movement, Body body, boolean noFriction) {
		if(!movement.acceleration.isZero()) {			
			tmp.set(movement.acceleration).scl(world.delta);
			
			movement.velocity.add(tmp)
				.clamp(0, GameConstants.gravityScale);
		}
	
		// Apply the velocity to the body
		body.setLinearVelocity(movement.velocity);
		
		if(!noFriction && !movement.velocity.isZero()) {
			// Now handle friction
			movement.friction.set(movement.velocity).nor().scl(-1 * movement.frictionCo);
			
			movement.velocity.add(movement.friction);
			
			// With velocity (0.3, 0.4) and frictionCo 0.1, friction is (-0.06, -0.08) and velocity
			// becomes (0.24, 0.32); velocity is zeroed only when it is already shorter than the
			// friction and nothing is accelerating, which keeps friction from reversing direction.
			if(movement.acceleration.isZero() && movement.velocity.len() < movement.friction.len())
				movement.velocity.setZero();
		}
	}

	private void computeTargetPosOffsetToPlayerWithRadius(JellyFollowerComponent flr, float radiusMin, float radiusMax) {
		if(playerStandingState >= STANDING_DURATION_TO_GROUPING) {
			// If standing, try to keep the previous position
			targetPos.set(flr.lastTarget);
		} else {
			// The target uses last frame's offset, and the offset is then re-rolled for the next
			// frame; since the offset is subtracted, a 180-degree offset puts the target on the
			// player's +x side.
			targetPos.set(playerPosition).sub(flr.offset);
			// In radians, -5.8904862 is -15π/8, so the left-pointing deck is used only when the
			// body's angle is at or below that value.
			if(playerAngleRad <= -5.8904862f) {
				flr.offset.nor().scl(MathUtils.random(radiusMin, radiusMax)).setAngle(intRandom150to210.next());
			} else {
				flr.offset.nor().scl(MathUtils.random(radiusMin, radiusMax)).setAngle(intRandom30Sign.next());
			}			
		}
	}
	
	private void computeTargetPosOffsetToPlayerBackWithRadius(JellyFollowerComponent flr, Body body, float radiusMin, float radiusMax) {
		if(playerStandingState >= STANDING_DURATION_TO_GROUPING) {
			// If standing, try to keep the previous position
			targetPos.set(flr.lastTarget);
		} else {
			// The standing check uses playerStandingState, and the offset gets a random direction
			// with a length between radiusMin and radiusMax.
			tmp.set(playerPosition).sub(body.getPosition()).nor().scl(-1 * radiusMin);
			flr.offset.setToRandomDirection().scl(MathUtils.random(radiusMin, radiusMax));
		}
	}
		
	private void computeTargetPosOffsetToPreviousJelly(JellyFollowerComponent flr, float radiusMin, float radiusMax) {
		if(playerStandingState >= STANDING_DURATION_TO_GROUPING) {
			// If standing, try to keep the previous position
			targetPos.set(flr.lastTarget);
		} else {
			if(first) {
				// The first follower aims radiusMin behind the player, opposite the player's
				// velocity.
				targetPos.set(tmp.set(playerPosition).add(tmp2.set(playerVelocity).nor().scl(radiusMin * -1)));
			} else {			
				// Not first:
				targetPos.set(previousTargetPos).sub(flr.offset);
				flr.offset.setToRandomDirection().scl(MathUtils.random(radiusMin, radiusMax));
			} 
		}
	}
	
	private void computeTargetToPlayer(JellyFollowerComponent flr, float radius) {
		if(playerVelocity.isZero()) {
			// If standing, try to keep the previous position
			targetPos.set(flr.lastTarget);
		} else {
			targetPos.set(playerPosition).sub(flr.offset);
			// The offset follows the player's velocity at the given radius, and the next call
			// subtracts it to place the target behind the player.
			flr.offset.set(playerVelocity).nor().scl(radius);
		} 		
	}
	
	private void computeTargetToPreviousJelly(Body body, JellyFollowerComponent flr, float radius) {
		if(playerVelocity.isZero()) {
			// If standing, try to keep the previous position
			targetPos.set(flr.lastTarget);
		} else {
			// The first follower trails the player; each later one trails the target just computed
			// for the follower before it.
			previousTmp.set(first? playerPosition : previousTargetPos);
			targetPos.set(previousTmp).sub(flr.offset);
			// The offset is 1.5 times the radius along the player's velocity, so with 0.86 the
			// next frame's target lies 1.29 units behind.
			flr.offset.set(playerVelocity).nor().scl(radius * 1.5f);
		} 		
	}
	

	@Override
	protected void processSystem() {
		playerAcc.set(playerMovementSystem.getPlayerAcceleration());
		playerPosition.set(playerMovementSystem.getPlayerPosition());
		playerVelocity.set(playerMovementSystem.getPlayerVelocity());
		// The snapshot is taken once, so every follower in this frame sees the same player state.
		playerAngleRad = playerMovementSystem.getPlayerBody().getAngle();
	
		first = true;
		currentNo = 0;
				
		super.processSystem();
		
		// Update stop state
		if(playerVelocity.isZero()) {
			playerStandingState += world.delta;
		} else if(playerStandingState > 0.0f) {
			playerStandingState = 0;
		}
	}


	public void setRenderSystem(RenderSystem renderSystem) {
		this.renderSystem  = renderSystem;
		
	}
}
