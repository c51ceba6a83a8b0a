/*
 * Keeps coins topped up along an arc above the planet. Whenever updateBarrier lets a frame through
 * and too few coins exist, processSystem posts a CoinSpawner to run later on the application
 * thread. The spawner picks random points along an angular range, skips points whose bounding box
 * touches a physics fixture, and asks CircleSweepQuery to create a ring of coins there. The static
 * temp vectors are shared by the spawner and the system, and the per-entity process step does
 * nothing.
 */
package com.meldelin.happiesnimm2.systems;

import com.artemis.Aspect;
import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.CoinComponent;

import my.altenor.artemis.components.PhysicBodyComponent;
import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.EntityEventListener;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

import unnamed.AngleOffsets;
import unnamed.AngleUtils2;
import unnamed.CircleSweepQuery;
import unnamed.CoinPickup;
import unnamed.CooldownTimer;
import unnamed.GameConstants;
import unnamed.GameplaySystem;
import unnamed.IgnoredUserData;
import unnamed.PlanetGeometry;
import unnamed.Point2;

public class CoinsSystem extends com.meldelin.happiesnimm2.systems.IteratingUpdatingSystem implements GameplaySystem, EntityEventListener {
	/**
	 * In radians, -4π/3 to π/3: an arc of 5.2359878 rad, or 300 degrees, that the spawner walks
	 * across.
	 */
	public static final float GENERATION_START_ANGLE = -4.1887903f;
	public static final float GENERATION_END_ANGLE = 1.0471976f;
	/**
	 * A spawner run makes at most two placement attempts, whether or not they succeed.
	 */
	public static final int MAX_CREATION_TRIES = 2;
	/**
	 * Used both as the cooldown for cleanOldBarrier and as the spawn margin in processSystem.
	 */
	public static final int CREATION_INTERVAL = 20;
	private static Vector2 tmp = new Vector2();
	private static Vector2 planetCenterTmp = new Vector2();
	private Box2DPhysicsSystem physicsSystem;

	private final Array<Fixture> fixturesTmp = new Array<Fixture>();
	@Wire
	private CircleSweepQuery coinsCircleCreator;
	
	@Wire
	private HappiesWorld mappers;
	private Circle tmpCircle = new Circle();
	private CooldownTimer cleanOldBarrier = new CooldownTimer(CREATION_INTERVAL);
	private CooldownTimer updateBarrier = new CooldownTimer(1);
	private float minFrustrumX;
	private float maxFrustrumX;
	private PlanetSystem planetSystem;
	private Array<Body> coinsToRemove = new Array<Body>();
	private boolean checkOldCoinsNow;
	private CoinPickup lastCoin;
	
	private class CoinSpawner implements Runnable {
		private int coinsToSpawn;
		public CoinSpawner(int coinsToSpawn) {
			this.coinsToSpawn = coinsToSpawn;
		}

		@Override
		public void run() {
			// The runnable executes after it was posted, so the coin count is checked again; it
			// exits only when the count is strictly above spawnHeight.
			if(subscription.getEntities().size() > GameConstants.spawnHeight) {
				return;
			}
			
			planetCenterTmp.set(PlanetGeometry.getCenter());
			float planetRadius = PlanetGeometry.getRadius();
			
			float availableArc = Math.abs(GENERATION_END_ANGLE - GENERATION_START_ANGLE);
			float angle = GENERATION_START_ANGLE;
			int tries = 0;
			
			// The loop ends when enough coins exist (coinsToSpawn can go negative after a large
			// sweep) or after MAX_CREATION_TRIES attempts.
			while(coinsToSpawn > 0 && tries < MAX_CREATION_TRIES) {
				tries++;
				// This value is the radius of the coin circle, between 0.4 and 0.5 world units.
				float dstRandomCoeff = MathUtils.random(0.4f, 0.5f);
				float angleRandomCoeff = MathUtils.random(1f);
				// The angle lies between the current angle and GENERATION_END_ANGLE; with a random
				// value of 0.5, smooth2 gives 0.5, so the first try lands midway at about -1.5708
				// rad.
				final float slopeAngle = 
						Interpolation.smooth2.apply(angle, 
								GENERATION_END_ANGLE,  
								angleRandomCoeff);
				final float dstFromCenter;
				float startRange = OrthographicRenderingSystem.virtual.y * 0.35f;
				
				
				// In 40% of cases the distance above the surface is drawn from [0.35, 1.0] times
				// virtual.y; otherwise from [0.35, 1.4] times virtual.y.
				if(MathUtils.randomBoolean(0.4f)) {
					dstFromCenter = MathUtils.random(startRange, OrthographicRenderingSystem.virtual.y * 1f);
				} else {
					dstFromCenter = MathUtils.random(startRange, OrthographicRenderingSystem.virtual.y * 1.4f);
				}
								
				
				// The circle centre lies along slopeAngle from the planet centre, at planetRadius
				// plus the chosen height.
				CoinsSystem.tmp.set(AngleOffsets.offsetByAngle(planetCenterTmp, planetRadius + dstFromCenter, slopeAngle, false));
				tmpCircle.set(tmp, dstRandomCoeff);
							
				float coinSecondArcOffset = 1;
				
				// The arc length is 2.2 times the circle radius, converted to radians at the
				// planet's radius by AngleUtils2.arcToRadians.
				float coinArc = 
						AngleUtils2.arcToRadians(2.2f*dstRandomCoeff, planetRadius);
				
				// The angle advances before the occupancy check, so even a rejected try raises the
				// lower bound for the next random angle.
				angle += coinSecondArcOffset * coinArc;
			
				
				// A continue here also skips the availableArc subtraction below, so only
				// successful placements consume arc.
				if(areSomethingThere(tmpCircle)) {
					// If we cannot place it, try again
					continue;
				} else {
					int count = coinsCircleCreator.sweepFullCircle(tmp, dstRandomCoeff, 30, false);
					if(count == 0) {
						continue;
					}
					
					coinsToSpawn -= count;
				}
			
				availableArc -= coinArc;
				if(availableArc < 0)
					break;
				
			}
		}
	}
	
	
	/**
	 * Uses the circle's bounding box rather than the exact circle. Fixtures whose body user data
	 * is IgnoredUserData return true so the query keeps going; the first other fixture is
	 * recorded, and returning false stops the query.
	 */
	private boolean areSomethingThere(Circle circle) {
		fixturesTmp.clear();
		physicsSystem.box2dWorld.QueryAABB(new QueryCallback() {
		
			
			@Override
			public boolean reportFixture(Fixture fixture) {
				if(fixture.getBody().getUserData() instanceof IgnoredUserData) {
					return true;
				}
				fixturesTmp.add(fixture);
				return false;
			}
			
		}, circle.x - circle.radius, circle.y - circle.radius, 
		circle.x + circle.radius, 
		circle.y + circle.radius);
		
		boolean retVal = fixturesTmp.size > 0;
		// Cleared again so no Fixture references stay in the shared array between calls.
		fixturesTmp.clear();
		
		return retVal;
	}
	
	private static Pool<Circle> circlesPool = new Pool<Circle>(128) {

		@Override
		protected Circle newObject() {
			return new Circle();
		}
		
	};
	
	
	public CoinsSystem() {
		super(Aspect.all(CoinComponent.class, PhysicBodyComponent.class));
		// The frustum bounds come only from the virtual size, so the screen size passed in here
		// has no effect on them.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
	}
	
	@Override
	protected void initialize() {
		// physicsSystem must be set before any CoinSpawner runs, because areSomethingThere queries
		// its Box2D world.
		physicsSystem = world.getSystem(Box2DPhysicsSystem.class);
		planetSystem = world.getSystem(PlanetSystem.class);
	}

	@Override
	protected void processSystem() {
		// Every other step is skipped on any frame where updateBarrier.update reports true.
		if(updateBarrier.update(world.delta)) {
			return;
		}

		// Spawn
		
		if(subscription.getEntities().size() + CREATION_INTERVAL < GameConstants.spawnHeight) {
			// For example, with spawnHeight 100 and 70 coins, 70 + 20 < 100, so a spawner asks for
			// 30 coins; with 85 coins, 105 is not below 100, so none is posted.
			Gdx.app.postRunnable(new CoinSpawner(GameConstants.spawnHeight - subscription.getEntities().size()));
		}
	
		// Clean the barrier if needed
		
		if(cleanOldBarrier.update(world.delta)) {
			checkOldCoinsNow = true;
			
		}

		super.processSystem();
		// checkOldCoinsNow is true only during the entity pass of the frame in which
		// cleanOldBarrier fired.
		if(checkOldCoinsNow) {
			checkOldCoinsNow = false;
		}
	}

	
	@Override
	protected void process(int entityId) {
	}

	
	@Override
	public void resize(int width, int height) {
		Point2 virtual = OrthographicRenderingSystem.virtual;
		this.minFrustrumX = -virtual.y * 0.1f;
		this.maxFrustrumX = virtual.x * 1.1f;
	}
	

}
