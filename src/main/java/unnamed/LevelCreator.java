/*
 * Builds a randomised level by placing map elements at integer degree angles around a circle.
 * generate creates a fresh obstacle source and lays out grass, ground obstacles and flora over 0
 * to 359 degrees. It then places flying obstacles and logs both counts. Each placement returns the
 * next angle to use, so later elements skip the arc already taken. spawnDecorations runs two
 * full-circle sweeps at fixed fractions of the virtual size. The coin weights are set to 0.18 and
 * 0.01 during the sweeps and to 0.09 and 0.01 afterwards.
 */
package unnamed;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.happiesnimm2.enums.MapElementFixture;
import com.meldelin.happiesnimm2.enums.MapElementType;

import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class LevelCreator {

	private RandomXS128 random;
	private ObstacleSpawner fixtureSource;
	/** numbers of generated ground and flying obstacles */
	private int groundObstacleCount, flyingObstacleCount;

	@Wire
	private CoinSpawner particles;
	@Wire
	private MapElementFactory bodyFactory;
	@Wire
	private FixtureAngleCalculator spawner;
	@Wire
	private CircleSweepQuery emitter;

	/**
	 * Sweeps the full circle repeatedly until fifteen flying obstacles exist, giving each degree a
	 * 5 percent chance of an obstacle. Each obstacle is kinematic and orbits at a random distance
	 * between dist and the virtual height. After a placement, the loop skips ahead by the
	 * rounded-up value that AngleUtils2.arcToRadians returns for the obstacle's width.
	 */
	private void spawnGroundObstacles() {
		while (flyingObstacleCount < 15) {
			for (int i = 0; i < 360; i++) {
				if (MathUtils.randomBoolean(0.05f)) {
					float dist = 1.5f;
					// Only angles 87 to 93 get a minimum orbit distance of 3 instead of 1.5.
					if (i > 86 && i < 94) {
						dist = 3f;
					}
					MapElementFactory.Builder builder = bodyFactory.createBuilder();
					builder.setElementType(MapElementType.OBSTACLE);
					builder.setFixture(fixtureSource.nextFlyingObstacle());
					builder.setBodyType(BodyDef.BodyType.KinematicBody);
					builder.setAngleDegrees(i);
					builder.setOrbitDistance(MathUtils.random(dist, OrthographicRenderingSystem.virtual.y));
					MapElementUserData obstacle = (MapElementUserData) builder.build().getUserData();
					i += MathUtils.ceil(AngleUtils2.arcToRadians(obstacle.size.x, PlanetGeometry.getRadius()));
					flyingObstacleCount++;
				}
			}
		}
	}

	private void generateLayout() {
		random = new RandomXS128();
		int position = 0;
		for (int angle = 0; angle < 360; angle++) {
			// The negated test is true for draws up to 0.05, about a 5 percent chance per degree.
			// When it fires, grass of size 3 to 10 is placed and angle jumps to the rounded angle
			// that calculateAngle returns.
			if (!(random.nextFloat() > 0.05f)) {
				int floraSize = MathUtils.random(3, 10);
				angle = MathUtils.round(spawner.calculateAngle(MapElementFixture.GROUND_GRASS, floraSize, angle));
			}
		}
		random = new RandomXS128();
		ChanceRandomizer randomizer = new ChanceRandomizer();
		// Subject 1, a ground obstacle, has weight 22; subject 2, flora, has weight 15 because
		// 15.000001 rounds to 15. Subject 3 gets 100 minus getTotalChances and leaves the degree
		// empty.
		randomizer.addSubject(1, MathUtils.round(22.0f));
		randomizer.addSubject(2, MathUtils.round(15.000001f));
		randomizer.addSubject(3, 100 - randomizer.getTotalChances());
		randomizer.printSubjects();

		// Each degree draws one subject, and a placement's returned angle replaces position before
		// the loop adds one more degree. For example, an obstacle placed at 40 that returns 47
		// makes the next draw happen at 48.
		for (; position < 360; position++) {
			int selected = randomizer.nextSubject();
			switch (selected) {
				case 1:
					if (groundObstacleCount < 30) {
						int nextPosition = MathUtils.ceil(placeGroundObstacle(position));
						// placeGroundObstacle returns its own input when it refuses a fixture, so
						// only real placements are counted, are held to the cap of 30, and advance
						// position.
						if (nextPosition > position) {
							groundObstacleCount++;
							position = nextPosition;
						}
					}
					break;
				case 2:
					position = MathUtils.ceil(placeFlora(position));
					break;
				default:
					break;
			}
		}
	}

	public void generate() {
		fixtureSource = new ObstacleSpawner();
		generateLayout();
		spawnGroundObstacles();
		Gdx.app.log("LevelCreator", "generate " + groundObstacleCount + " ground obstacles, " + flyingObstacleCount + " flying obstacles.");
	}

	public void spawnDecorations() {
		particles.setCoinWeights(0.18f, 0.01f);
		Point2 virtual = OrthographicRenderingSystem.virtual;
		// The two sweep centres sit at 30 percent and 70 percent, and at 80 percent and 60
		// percent, of the virtual width and height.
		emitter.sweepFullCircle(new Vector2(virtual.x * 0.3f, virtual.y * 0.7f), 0.4f, 30, false);
		virtual = OrthographicRenderingSystem.virtual;
		emitter.sweepFullCircle(new Vector2(virtual.x * 0.8f, virtual.y * 0.6f), 0.4f, 30, false);
		particles.setCoinWeights(0.09f, 0.01f);
	}

	/**
	 * With a 40 percent chance this places a tree through calculateAngle and returns one degree
	 * past its rounded-up end angle. Otherwise it builds a static flower on the surface at orbit
	 * distance 0, which takes up 3 degrees.
	 */
	private float placeFlora(float angle) {
		if (MathUtils.randomBoolean(0.4f)) {
			float treeWidth = spawner.calculateAngle(MapElementFixture.GROUND_TREE, 1, MathUtils.floor(angle));
			return MathUtils.ceil(treeWidth) + 1f;
		} else {
			MapElementFactory.Builder builder = bodyFactory.createBuilder();
			builder.setElementType(MapElementType.NORMAL_STATIC);
			builder.setFixture(MapElementFixture.GROUND_FLOWER);
			builder.setAngleDegrees(angle);
			builder.setBodyType(null);
			builder.setOrbitDistance(0);
			builder.build();
			return angle + 3f;
		}
	}

	private float placeGroundObstacle(float angle) {
		MapElementFixture fixture = fixtureSource.nextGroundObstacle();
		// Stones are redrawn until a different fixture comes up, so this method never places a
		// stone.
		while (fixture == MapElementFixture.GROUND_STONE) {
			fixture = fixtureSource.nextGroundObstacle();
		}
		// these fixtures are not placed between 80 and 100 degrees
		if (angle > 80 && angle < 100) {
			if (fixture == MapElementFixture.GROUND_STORK || fixture == MapElementFixture.GROUND_BASKET ||
					fixture == MapElementFixture.GROUND_ROCKET) {
				// The refused fixture is not replaced by another one; returning the same angle
				// tells the caller that nothing was placed.
				return angle;
			}
		}
		MapElementFactory.Builder builder = bodyFactory.createBuilder();
		builder.setElementType(MapElementType.OBSTACLE);
		builder.setFixture(fixture);
		builder.setAngleDegrees(angle);
		builder.setBodyType(BodyDef.BodyType.KinematicBody);
		builder.setSensor(true);
		builder.setOrbitDistance(0);
		MapElementUserData obstacle = (MapElementUserData) builder.build().getUserData();
		float arcWidth = obstacle.size.x;
		// The obstacle width plus 0.2 goes through arcToRadians, is converted to degrees and is
		// rounded up. For example, 4.2 degrees makes the next angle angle + 5.
		return angle + MathUtils.ceil(AngleUtils2.arcToRadians(arcWidth + 0.2f, PlanetGeometry.getRadius()) * MathUtils.radiansToDegrees);
	}
}
