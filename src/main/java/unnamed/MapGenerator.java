package unnamed;

import java.util.Iterator;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.enums.Coin;
import com.meldelin.heroes.enums.Obstacle;
import my.altenor.models.SpineModel;

/**
 * Fills position-keyed spawn tables along mapLength once. updateSpawns later feeds them to
 * ScheduledEventProcessor.
 */
public class MapGenerator {
	/**
	 * getSegmentCounts always returns row 0, so water chains are built from {1}.
	 */
	private int[][] segmentTable = { { 1 } };
	private com.badlogic.gdx.utils.c0<Float, MapSpawn> obstacleSpawns = new com.badlogic.gdx.utils.c0<>(),
			groundSpawns = new com.badlogic.gdx.utils.c0<>(),
			waterSpawns = new com.badlogic.gdx.utils.c0<>(),
			coinSpawns = new com.badlogic.gdx.utils.c0<>(),
			topTreeSpawns = new com.badlogic.gdx.utils.c0<>();

	private Vector2 obstaclePosition = new Vector2(),
			coinPosition = new Vector2();
	private ObstaclePlacement obstaclePlacement = new ObstaclePlacement();

	private RandomXS128 coinRandom = new RandomXS128(),
			obstacleRandom = new RandomXS128(),
			waterRandom = new RandomXS128(),
			topTreeRandom = new RandomXS128();
	private CoinThreshold coinThreshold = new CoinThreshold();
	private ObstacleThreshold obstacleThreshold = new ObstacleThreshold();

	private com.badlogic.gdx.utils.a0<Obstacle, SpineModel> obstacleModels;
	/**
	 * -1 means no obstacle has been placed yet, which turns off the minObstacleGap check.
	 */
	private float lastObstacleX = -1;
	private SpineModel waterModel;
	private float minObstacleGap;
	private int mapLength, coinsPlaced, coinsTarget;
	private com.badlogic.ashley.core.j entity;
	/**
	 * These are percentages, set from GameConfig in the constructor and compared against rolls in
	 * rollChance.
	 */
	float coinChance;
	float waterChance;
	float obstacleChance;
	private SpeedController speedController;

	public static float pixelsToUnits(float value){
		// If pixelsPerUnit is 100, 250 becomes 2.5.
		return value/ GameSettings.pixelsPerUnit;
	}

	public static float unitsToPixels(float value){
		return value*GameSettings.pixelsPerUnit;
	}
	
	public void setEntity(com.badlogic.ashley.core.j entity) {
		this.entity = entity;
	}

	protected void generate(float offset) {
		// Coins are spaced at 20% of the viewport width, so a width of 800 gives 160.
		final int coinSpawnThreshold = com.badlogic.gdx.math.f.d(Dimensions.viewport.width * 0.2f);
		final float groundWidth = com.badlogic.gdx.math.f.d(HeroesAssets.groundsAtlas.c("ground").t() * Dimensions.unitScale);
		waterModel = SpineFactory.obtain(HeroesAssets.gameSpines, "water", SkinLookup.getSkin());
		waterModel.advanceFrame();
		// Models from an earlier run go back to SpineFactory before the map is replaced.
		if (obstacleModels != null && obstacleModels.a > 0) {
			Iterator<SpineModel> it = obstacleModels.c().iterator();
			while (it.hasNext()) {
				SpineFactory.free(it.next());
			}
		}
		obstacleModels = new com.badlogic.gdx.utils.a0<>();
		for (Obstacle o : Obstacle.values()) {
			SpineModel model = ObstacleFactory.getObstacleModel(o);
			obstacleModels.b(o, model);
			model.advanceFrame();
		}
		// With a viewport width of 800, obstacles must be at least 240 apart.
		minObstacleGap = Dimensions.viewport.width * 0.3f;
		float nextCoinSpawn = 0, nextSpawnX = offset;
		while (nextSpawnX < mapLength) {
			SpawnType t = SpawnType.GROUND;
			int[] groundSegments = getSegmentCounts();
			// There is no water in the first two screen widths. It is skipped if its span would
			// overlap one of the last ten obstacles.
			if (nextSpawnX > Dimensions.viewport.width * 2) {
				final float waterWidth = ChainBuilder.computeChainWidth(waterModel, groundSegments);
				final float waterX = nextSpawnX - groundWidth * 0.5f;
				if (!overlapsObstacle(waterX, waterX + waterWidth)) {
					if (canSpawnAt(SpawnType.WATER, nextSpawnX) || rollChance(SpawnType.WATER)) {
						t = SpawnType.WATER;
					}
				}
			}
			// Top trees start only after ten screen widths and never inside an existing span.
			if (nextSpawnX > Dimensions.viewport.width * 10) {
				if (!isWithinTopTree(nextSpawnX)) {
					if (canSpawnAt(SpawnType.TOP_TREE, nextSpawnX) || rollChance(SpawnType.TOP_TREE)) {
						topTreeSpawns.b(nextSpawnX, new TopTreeSpawn(nextSpawnX, com.badlogic.gdx.math.f.e(Dimensions.viewport.width *2, Dimensions.viewport.width * 6)));
					}
				}
			}
			updateSpeed(nextSpawnX);
			// Each step advances by the ground or water width, and the loop ends only if those
			// widths are positive.
			if (t == SpawnType.GROUND) {
				groundSpawns.b(nextSpawnX, new GroundSpawn(nextSpawnX));
				nextSpawnX += groundWidth;
			} else if (t == SpawnType.WATER) {
				waterSpawns.b(nextSpawnX, new ChainBuilder(nextSpawnX - groundWidth * .5f, groundSegments));
				nextSpawnX += ChainBuilder.computeChainWidth(waterModel, groundSegments);
			}
			// Coins start after two screen widths; until then nextCoinSpawn follows nextSpawnX.
			// Ground lets placeEntities choose a coin and/or an obstacle, while water allows coins
			// only.
			if (nextCoinSpawn > Dimensions.viewport.width * 2) {
				while (nextCoinSpawn < nextSpawnX) {
					if (t == SpawnType.GROUND) {
						placeEntities(nextCoinSpawn);
					} else {
						if (rollChance(SpawnType.COIN)) {
							coinThreshold.setLastValue(nextCoinSpawn);
							coinSpawns.b(nextCoinSpawn,
									new CoinSpawn(Coin.rand(), nextCoinSpawn, com.badlogic.gdx.math.f.e(
											Dimensions.viewport.height * 0.5f, Dimensions.viewport.height * 0.8f)));
						}
					}
					nextCoinSpawn += coinSpawnThreshold;
				}
			} else {
				nextCoinSpawn = nextSpawnX;
			}
			speedController.reset();
		}
		// The models are released here, so getObstacleX and overlapsObstacle only work during
		// generate.
		SpineFactory.free(waterModel);
		for (SpineModel m : obstacleModels.c()) {
			SpineFactory.free(m);
		}
		obstacleModels.clear();
		com.badlogic.gdx.d.a.b("MapGenerator", "coins generated: " + coinSpawns.a + " | " + coinsPlaced + "/" + coinsTarget);
	}

	/**
	 * Does nothing until setEntity has been called.
	 */
	public void updateSpawns(float width, float deltaTime) {
		if(entity == null){
			return;
		}
		ScheduledEventProcessor.processScheduledEvents(entity, groundSpawns, width, false);
		ScheduledEventProcessor.processScheduledEvents(entity, obstacleSpawns, width, false);
		ScheduledEventProcessor.processScheduledEvents(entity, waterSpawns, width, false);
		ScheduledEventProcessor.processScheduledEvents(entity, coinSpawns, width, false);
		ScheduledEventProcessor.processScheduledEvents(entity, topTreeSpawns, width, false);
	}

	protected boolean isWithinTopTree(float position) {
		for (MapSpawn spawn : topTreeSpawns.c()) {
			TopTreeSpawn t = (TopTreeSpawn) spawn;
			// Both ends of the span count as inside.
			if (position >= t.startX && position <= t.startX + t.spanWidth)
				return true;
		}
		return false;
	}

	protected void updateSpeed(float position) {
		speedController.updateSpeed(position);
	}

	private enum SpawnType {
		COIN,
		OBSTACLE,
		WATER,
		GROUND,
		TOP_TREE
	}

	protected int[] getSegmentCounts() {
		return segmentTable[0];
	}

	protected boolean overlapsWater(float start, float end) {
		com.badlogic.gdx.utils.b<Float> waterSpawnKeys = waterSpawns.d();
		// Only the last ten keys are checked, newest first.
		for (int i = com.badlogic.gdx.math.f.a(waterSpawnKeys.b - 10, 0, 1000000000), j = waterSpawnKeys.b - 1; j >= i; --j) {
			ChainBuilder b = (ChainBuilder) waterSpawns.b(waterSpawnKeys.get(j));
			float waterWidth = ChainBuilder.computeChainWidth(waterModel, b.segmentCounts);
			if (start <= waterWidth + b.spacing && end >= b.spacing)
				return true;
		}
		return false;
	}
	
	/**
	 * Branch obstacles are moved left by half their model height; all others stay at position.
	 */
	protected float getObstacleX(Obstacle o, float position) {
		return o == Obstacle.BRANCH1 || o == Obstacle.BRANCH2 ? position
				- obstacleModels.b(o).getHeight() * 0.5f : position;
	}

	/**
	 * Only WATER, in [3w, 4w), and TOP_TREE, in [6w, 6.9w), are forced, where w is the viewport
	 * width. Every other case returns false.
	 */
	protected boolean canSpawnAt(SpawnType spawnType, float position) {
		switch (spawnType) {
		case COIN:
		case GROUND:
			break;
		case OBSTACLE:
			break;
		case WATER:
			if(position>=Dimensions.viewport.width*3 && position <Dimensions.viewport.width*4)
				return true;
			break;
		case TOP_TREE:
			if(position >= Dimensions.viewport.width * 6 && position < Dimensions.viewport.width * 6.9f)
				return true;
			break;
		}
		return false;
	}

	/**
	 * Places a coin, an obstacle, both, or nothing. Obstacles near recent water or closer than
	 * minObstacleGap are dropped.
	 */
	protected void placeEntities(float position) {
		final boolean isCoin = coinThreshold.exceedsThreshold(position) || rollChance(SpawnType.COIN);
		boolean isObstacle = !overlapsWater(position - Dimensions.viewport.width * 0.3f, position + Dimensions.viewport.width * 0.3f) && (obstacleThreshold.exceedsThreshold(
				position) || rollChance(
								SpawnType.OBSTACLE));

		if (isObstacle && lastObstacleX != -1 && position - lastObstacleX < minObstacleGap)
			isObstacle = false;
		if (!isCoin || !isObstacle) {
			if (isCoin) {
				coinSpawns.b(position,
						new CoinSpawn(Coin.rand(), position, com.badlogic.gdx.math.f.e(Dimensions.viewport.height * 0.5f, Dimensions.viewport.height * 0.8f)));
				coinThreshold.setLastValue(position);
			} else if (isObstacle) {
				Obstacle obstacle = pickObstacle(position);
				SpineModel model = obstacleModels.b(obstacle);
				obstacleSpawns.b(position,
						new ObstacleSpawn(obstacle, getObstacleX(obstacle, position), obstaclePlacement
								.computeObstacleY(obstacle, model)));
				obstacleThreshold.setLastValue(position);
				lastObstacleX = position;
			}
			return;
		}
		Obstacle obstacle = pickObstacle(position);
		obstaclePosition.x = getObstacleX(obstacle, position);

		SpineModel model = obstacleModels.b(obstacle);
		obstaclePosition.y = obstaclePlacement.computeObstacleY(obstacle, model);
		Coin coin = Coin.rand();
		coinPosition.x = position;
		if (!isStreetLamp(obstacle)) {
			// If the obstacle is in the upper half, the coin goes below it, otherwise above. The
			// offset is half the model width plus 10–20% of the viewport height.
			if (obstaclePosition.y > Dimensions.viewport.height * 0.5f)
				coinPosition.y = obstaclePosition.y - model.getWidth() * 0.5f - Dimensions.viewport.height * com.badlogic.gdx.math.f.e(0.1f, 0.2f);
			else
				coinPosition.y = obstaclePosition.y + model.getWidth() * 0.5f + Dimensions.viewport.height * com.badlogic.gdx.math.f.e(0.1f, 0.2f);
		} else {
			coinPosition.y = com.badlogic.gdx.math.f.e(Dimensions.viewport.height * 0.5f, Dimensions.viewport.height * 0.8f);
		}
		obstacleSpawns.b(position, new ObstacleSpawn(obstacle, obstaclePosition.x, obstaclePosition.y));
		coinSpawns.b(position, new CoinSpawn(coin, coinPosition.x, coinPosition.y));
		// Both thresholds and the gap use the shifted x, which differs from position for branches.
		obstacleThreshold.setLastValue(obstaclePosition.x);
		coinThreshold.setLastValue(coinPosition.x);
		lastObstacleX = obstaclePosition.x;
	}

	protected boolean isStreetLamp(Obstacle obstacle) {
		switch (obstacle) {
		case STREET_LAMP2:
			return true;
		default:
			break;
		}
		return false;
	}

	public void start() {
		try {
			// Exceptions are printed and swallowed, and the tables keep whatever was added before
			// the failure.
			generate(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * OBSTACLE uses <, so 0 never hits. WATER, GROUND and TOP_TREE use <=, so a chance of 0 still
	 * hits 1 in 100. TOP_TREE takes GameConfig.lives as its chance.
	 */
	public boolean rollChance(SpawnType type) {
		switch (type) {
		case COIN:
			return coinRandom.nextDouble() * 100 <= coinChance;
		case OBSTACLE:
			return obstacleRandom.nextInt(100) < obstacleChance;
		case WATER:
		case GROUND:
			return waterRandom.nextInt(100) <= waterChance;
		case TOP_TREE:
			return topTreeRandom.nextInt(100) <= GameConfig.lives;
		default:
		}
		return false;
	}

	protected Obstacle pickObstacle(float position) {
		// Inside a top-tree span, only branch obstacles are picked.
		if(!isWithinTopTree(position)) {
			return Obstacle.rand();
		}
		return Obstacle.randBranch();
	}

	public MapGenerator(int mapLength) {
		this.mapLength = mapLength;
		this.entity = entity;
		coinChance = GameConfig.speedLimit;
		waterChance = GameConfig.jumpsPerLevel;
		obstacleChance = GameConfig.coinCount;
		speedController = new SpeedController(this);
	}

	protected boolean overlapsObstacle(float start, float end) {
		final com.badlogic.gdx.utils.b<Float> keys = obstacleSpawns.d();
		for (int i = com.badlogic.gdx.math.f.a(keys.b - 10, 0, 1000000000), j = keys.b - 1; j >= i; --j) {
			ObstacleSpawn obs = (ObstacleSpawn) obstacleSpawns.b(keys.get(j));
			// An obstacle's width is taken from its model height.
			float w = obstacleModels.b(obs.obstacle).getHeight();
			if (start <= obs.offsetX + w && end >= obs.offsetX) {
				return true;
			}
		}
		return false;
	}

}
