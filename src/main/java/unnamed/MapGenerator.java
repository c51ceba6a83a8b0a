/*
 * Builds a whole level ahead of time as tables keyed by world x, then releases the entries into
 * the engine as the followed x moves forward. generate walks from an offset up to mapLength. Each
 * step places either a ground tile or a water chain and sometimes a top-tree span, then fills
 * fixed-spaced slots behind it with coins, obstacles or both. Water and top trees are forced
 * inside set screen-width bands and rolled elsewhere, and obstacles keep a minimum gap and stay
 * clear of recent water. The obstacle and water models loaded at the start of generate are freed
 * at its end. updateSpawns does nothing until setEngine has been called.
 */
package unnamed;

import java.util.Iterator;

import com.badlogic.gdx.math.RandomXS128;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.enums.Coin;
import com.meldelin.heroes.enums.Obstacle;
import my.altenor.models.SpineModel;

public class MapGenerator {
	/**
	 * A single row with one entry, so getSegmentCounts hands every water chain the counts {1}.
	 */
	private int[][] segmentTable = { { 1 } };
	/**
	 * Each table maps a world x to the callback run once the followed x reaches it. Keys keep
	 * insertion order, and generate inserts them in increasing x.
	 */
	private com.badlogic.gdx.utils.OrderedMap<Float, EntityCallback> obstacleSpawns = new com.badlogic.gdx.utils.OrderedMap<>(),
			groundSpawns = new com.badlogic.gdx.utils.OrderedMap<>(),
			waterSpawns = new com.badlogic.gdx.utils.OrderedMap<>(),
			coinSpawns = new com.badlogic.gdx.utils.OrderedMap<>(),
			topTreeSpawns = new com.badlogic.gdx.utils.OrderedMap<>();

	/**
	 * Scratch vectors reused by placeEntities when an obstacle and a coin share one slot.
	 */
	private Vector2 obstaclePosition = new Vector2(),
			coinPosition = new Vector2();
	private ObstaclePlacement obstaclePlacement = new ObstaclePlacement();

	/**
	 * Each roll type has its own generator, so rolls of one kind do not shift the sequence of
	 * another.
	 */
	private RandomXS128 coinRandom = new RandomXS128(),
			obstacleRandom = new RandomXS128(),
			waterRandom = new RandomXS128(),
			topTreeRandom = new RandomXS128();
	/**
	 * A true exceedsThreshold forces a coin or obstacle at that slot, whatever the roll gives;
	 * setLastValue is fed each placed x.
	 */
	private ThresholdTracker coinThreshold = new ThresholdTracker();
	private ThresholdTracker obstacleThreshold = new ThresholdTracker();

	private com.badlogic.gdx.utils.ObjectMap<Obstacle, SpineModel> obstacleModels;
	/**
	 * -1 means no obstacle has been placed yet, which turns off the gap check in placeEntities.
	 */
	private float lastObstacleX = -1;
	private SpineModel waterModel;
	private float minObstacleGap;
	private int mapLength, coinsPlaced, coinsTarget;
	private com.badlogic.ashley.core.PooledEngine engine;
	/**
	 * Percent chances copied once from GameConfig in the constructor and compared with rolls in
	 * rollChance.
	 */
	float coinChance;
	float waterChance;
	float obstacleChance;
	private SpeedController speedController;

	public static float pixelsToUnits(float value){
		// Example: at 32 pixels per unit, 64 pixels gives 2 units, and unitsToPixels turns 2 back
		// into 64.
		return value/ GameSettings.pixelsPerUnit;
	}

	public static float unitsToPixels(float value){
		return value*GameSettings.pixelsPerUnit;
	}

	/**
	 * Current speed level, set by SpeedController as the map is generated.
	 */
	float speed;

	/**
	 * Distance in units for a world x.
	 */
	public static float toDistance(float x) {
		return pixelsToUnits(x);
	}

	/**
	 * Map length that the hero runs in the given number of seconds at run speed.
	 */
	public static float computeLength(int seconds) {
		// Example: 30 seconds at a run speed of 5 gives a length of 150.
		return seconds * GameSettings.runSpeed;
	}

	public static float lengthForTime(int seconds) {
		return computeLength(seconds);
	}

	public void init() {
		start();
	}

	/**
	 * Spawns what the table holds up to the followed x.
	 */
	public void follow(float x, float deltaTime) {
		updateSpawns(x, deltaTime);
	}
	
	public void setEngine(com.badlogic.ashley.core.PooledEngine engine) {
		this.engine = engine;
	}

	protected void generate(float offset) {
		// Coin slots are a fifth of the viewport width apart, floored; a viewport 20 wide gives a
		// spacing of 4. The inner coin loop only advances when this is at least 1.
		final int coinSpawnThreshold = com.badlogic.gdx.math.MathUtils.floor(AbstractRenderer.viewport.x * 0.2f);
		final float groundWidth = com.badlogic.gdx.math.MathUtils.floor(HeroesAssets.groundsAtlas.findRegion("ground").getRegionWidth() * AbstractRenderer.unitScale);
		waterModel = ModelLoader2.obtain(HeroesAssets.gameSpines, "water", SkinLookup.getSkin());
		waterModel.advanceFrame();
		// Models from an earlier run go back to ModelLoader2 before the map is replaced.
		if (obstacleModels != null && obstacleModels.size > 0) {
			Iterator<SpineModel> it = obstacleModels.values().iterator();
			while (it.hasNext()) {
				ModelLoader2.free(it.next());
			}
		}
		obstacleModels = new com.badlogic.gdx.utils.ObjectMap<>();
		for (Obstacle o : Obstacle.values()) {
			SpineModel model = ModelLoader2.getObstacleModel(o);
			obstacleModels.put(o, model);
			model.advanceFrame();
		}
		// An obstacle closer than 0.3 viewport widths to the previous one is dropped in
		// placeEntities.
		minObstacleGap = AbstractRenderer.viewport.x * 0.3f;
		float nextCoinSpawn = 0, nextSpawnX = offset;
		// Each pass uses up one ground tile or one water chain, so nextSpawnX grows by groundWidth
		// or by the chain width.
		while (nextSpawnX < mapLength) {
			SpawnType t = SpawnType.GROUND;
			int[] groundSegments = getSegmentCounts();
			// Water is only considered beyond two viewport widths. Its span, shifted back half a
			// tile, must also clear the ten most recent obstacles.
			if (nextSpawnX > AbstractRenderer.viewport.x * 2) {
				final float waterWidth = ChainBuilder.computeChainWidth(waterModel, groundSegments);
				final float waterX = nextSpawnX - groundWidth * 0.5f;
				if (!overlapsObstacle(waterX, waterX + waterWidth)) {
					// canSpawnAt forces water between three and four viewport widths; elsewhere it
					// depends on the water roll.
					if (canSpawnAt(SpawnType.WATER, nextSpawnX) || rollChance(SpawnType.WATER)) {
						t = SpawnType.WATER;
					}
				}
			}
			// Top-tree spans start only past ten viewport widths and never inside an existing
			// span. Each span runs 2 to 6 viewport widths from its start, and obstacles inside it
			// are branches.
			if (nextSpawnX > AbstractRenderer.viewport.x * 10) {
				if (!isWithinTopTree(nextSpawnX)) {
					if (canSpawnAt(SpawnType.TOP_TREE, nextSpawnX) || rollChance(SpawnType.TOP_TREE)) {
						topTreeSpawns.put(nextSpawnX, new TopTreeSpawner(nextSpawnX, com.badlogic.gdx.math.MathUtils.random(AbstractRenderer.viewport.x *2, AbstractRenderer.viewport.x * 6)));
					}
				}
			}
			updateSpeed(nextSpawnX);
			if (t == SpawnType.GROUND) {
				groundSpawns.put(nextSpawnX, new PositionSetter(nextSpawnX));
				nextSpawnX += groundWidth;
			} else if (t == SpawnType.WATER) {
				// The chain starts half a ground tile back, the same shift the overlap check above
				// used.
				waterSpawns.put(nextSpawnX, new ChainBuilder(nextSpawnX - groundWidth * .5f, groundSegments));
				nextSpawnX += ChainBuilder.computeChainWidth(waterModel, groundSegments);
			}
			// The first two viewport widths get no coins or obstacles; until then the coin cursor
			// simply follows nextSpawnX.
			if (nextCoinSpawn > AbstractRenderer.viewport.x * 2) {
				// Fills slots up to the end of the tile or chain just placed. Over ground a slot
				// may take a coin, an obstacle or both; over water it only takes a rolled coin at
				// 50 to 80 percent of viewport height.
				while (nextCoinSpawn < nextSpawnX) {
					if (t == SpawnType.GROUND) {
						placeEntities(nextCoinSpawn);
					} else {
						if (rollChance(SpawnType.COIN)) {
							coinThreshold.setLastValue(nextCoinSpawn);
							coinSpawns.put(nextCoinSpawn,
									new SetPositionAction(Coin.rand(), nextCoinSpawn, com.badlogic.gdx.math.MathUtils.random(
											AbstractRenderer.viewport.y * 0.5f, AbstractRenderer.viewport.y * 0.8f)));
						}
					}
					nextCoinSpawn += coinSpawnThreshold;
				}
			} else {
				nextCoinSpawn = nextSpawnX;
			}
			// Runs once per outer pass, after that step's slots are filled; updateSpeed above ran
			// for the same x.
			speedController.reset();
		}
		ModelLoader2.free(waterModel);
		for (SpineModel m : obstacleModels.values()) {
			ModelLoader2.free(m);
		}
		obstacleModels.clear();
		com.badlogic.gdx.Gdx.app.log("MapGenerator", "coins generated: " + coinSpawns.size + " | " + coinsPlaced + "/" + coinsTarget);
	}

	/**
	 * Does nothing until setEngine has been called.
	 */
	public void updateSpawns(float x, float deltaTime) {
		if(engine == null){
			return;
		}
		// The tables are processed against the current x in a fixed order: ground, obstacles,
		// water, coins, top trees.
		ScheduledEventProcessor.processScheduledEvents(engine, groundSpawns, x, false);
		ScheduledEventProcessor.processScheduledEvents(engine, obstacleSpawns, x, false);
		ScheduledEventProcessor.processScheduledEvents(engine, waterSpawns, x, false);
		ScheduledEventProcessor.processScheduledEvents(engine, coinSpawns, x, false);
		ScheduledEventProcessor.processScheduledEvents(engine, topTreeSpawns, x, false);
	}

	protected boolean isWithinTopTree(float position) {
		for (EntityCallback spawn : topTreeSpawns.values()) {
			// The cast holds because generate only puts TopTreeSpawner values in this table.
			TopTreeSpawner t = (TopTreeSpawner) spawn;
			// Both ends count; a span starting at 100 with width 40 covers 100 through 140.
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
		com.badlogic.gdx.utils.Array<Float> waterSpawnKeys = waterSpawns.orderedKeys();
		// Only the newest ten chains are checked, counting back. With 25 entries i is 15 and j
		// runs from 24 down to 15; with fewer than ten, i is 0.
		for (int i = com.badlogic.gdx.math.MathUtils.clamp(waterSpawnKeys.size - 10, 0, 1000000000), j = waterSpawnKeys.size - 1; j >= i; --j) {
			ChainBuilder b = (ChainBuilder) waterSpawns.get(waterSpawnKeys.get(j));
			float waterWidth = ChainBuilder.computeChainWidth(waterModel, b.segmentCounts);
			if (start <= waterWidth + b.spacing && end >= b.spacing)
				return true;
		}
		return false;
	}
	
	protected float getObstacleX(Obstacle o, float position) {
		// Branch obstacles are moved left by half their model height; every other obstacle sits at
		// the slot position.
		return o == Obstacle.BRANCH1 || o == Obstacle.BRANCH2 ? position
				- obstacleModels.get(o).getHeight() * 0.5f : position;
	}

	protected boolean canSpawnAt(SpawnType spawnType, float position) {
		switch (spawnType) {
		case COIN:
		case GROUND:
			break;
		case OBSTACLE:
			break;
		case WATER:
			// Only WATER and TOP_TREE have forced bands, [3, 4) and [6, 6.9) viewport widths;
			// COIN, GROUND and OBSTACLE always return false.
			if(position>=AbstractRenderer.viewport.x*3 && position <AbstractRenderer.viewport.x*4)
				return true;
			break;
		case TOP_TREE:
			if(position >= AbstractRenderer.viewport.x * 6 && position < AbstractRenderer.viewport.x * 6.9f)
				return true;
			break;
		}
		return false;
	}

	protected void placeEntities(float position) {
		// A coin needs a threshold hit or a passing roll. An obstacle needs the same and also 0.3
		// viewport widths of clearance from recent water on both sides.
		final boolean isCoin = coinThreshold.exceedsThreshold(position) || rollChance(SpawnType.COIN);
		boolean isObstacle = !overlapsWater(position - AbstractRenderer.viewport.x * 0.3f, position + AbstractRenderer.viewport.x * 0.3f) && (obstacleThreshold.exceedsThreshold(
				position) || rollChance(
								SpawnType.OBSTACLE));

		// Example: with minObstacleGap 6 and the last obstacle at 40, a candidate at 44 is dropped
		// and one at 46 is kept.
		if (isObstacle && lastObstacleX != -1 && position - lastObstacleX < minObstacleGap)
			isObstacle = false;
		// When at most one of the two is wanted it is placed alone and the method returns; when
		// both are wanted, the code below places them together.
		if (!isCoin || !isObstacle) {
			if (isCoin) {
				coinSpawns.put(position,
						new SetPositionAction(Coin.rand(), position, com.badlogic.gdx.math.MathUtils.random(AbstractRenderer.viewport.y * 0.5f, AbstractRenderer.viewport.y * 0.8f)));
				coinThreshold.setLastValue(position);
			} else if (isObstacle) {
				Obstacle obstacle = pickObstacle(position);
				SpineModel model = obstacleModels.get(obstacle);
				obstacleSpawns.put(position,
						new ObstacleSpawnAction(obstacle, getObstacleX(obstacle, position), obstaclePlacement
								.computeObstacleY(obstacle, model)));
				obstacleThreshold.setLastValue(position);
				lastObstacleX = position;
			}
			return;
		}
		Obstacle obstacle = pickObstacle(position);
		obstaclePosition.x = getObstacleX(obstacle, position);

		SpineModel model = obstacleModels.get(obstacle);
		obstaclePosition.y = obstaclePlacement.computeObstacleY(obstacle, model);
		Coin coin = Coin.rand();
		coinPosition.x = position;
		// The coin goes below an obstacle in the upper half of the screen and above one in the
		// lower half. The offset is half the model width plus 10 to 20 percent of viewport height.
		// Example: viewport height 10, obstacle y 7, width 2 gives a coin y of 4 to 5. A street
		// lamp instead gets a random coin height.
		if (!isStreetLamp(obstacle)) {
			if (obstaclePosition.y > AbstractRenderer.viewport.y * 0.5f)
				coinPosition.y = obstaclePosition.y - model.getWidth() * 0.5f - AbstractRenderer.viewport.y * com.badlogic.gdx.math.MathUtils.random(0.1f, 0.2f);
			else
				coinPosition.y = obstaclePosition.y + model.getWidth() * 0.5f + AbstractRenderer.viewport.y * com.badlogic.gdx.math.MathUtils.random(0.1f, 0.2f);
		} else {
			coinPosition.y = com.badlogic.gdx.math.MathUtils.random(AbstractRenderer.viewport.y * 0.5f, AbstractRenderer.viewport.y * 0.8f);
		}
		obstacleSpawns.put(position, new ObstacleSpawnAction(obstacle, obstaclePosition.x, obstaclePosition.y));
		coinSpawns.put(position, new SetPositionAction(coin, coinPosition.x, coinPosition.y));
		// The thresholds and the gap record the obstacle's adjusted x, which for branches lies
		// left of the slot.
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
		// Any exception from generate is printed and swallowed, and the tables keep whatever was
		// put in before it.
		try {
			generate(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean rollChance(SpawnType type) {
		switch (type) {
		case COIN:
			// Coins compare a double in [0, 100) using <=. Obstacles use int < , so a chance of 30
			// passes on 0 to 29, which is 30 in 100. Water, ground and top trees use int <=, so 30
			// passes on 0 to 30, which is 31 in 100.
			return coinRandom.nextDouble() * 100 <= coinChance;
		case OBSTACLE:
			return obstacleRandom.nextInt(100) < obstacleChance;
		case WATER:
		case GROUND:
			return waterRandom.nextInt(100) <= waterChance;
		case TOP_TREE:
			// The top-tree chance is read from GameConfig.lives each time rather than copied into
			// a field.
			return topTreeRandom.nextInt(100) <= GameConfig.lives;
		default:
		}
		return false;
	}

	protected Obstacle pickObstacle(float position) {
		// Inside a top-tree span only branch obstacles are picked.
		if(!isWithinTopTree(position)) {
			return Obstacle.rand();
		}
		return Obstacle.randBranch();
	}

	public MapGenerator(int mapLength) {
		this.mapLength = mapLength;
		this.engine = engine;
		// The chances are copied once here, so later GameConfig changes do not reach this
		// generator.
		coinChance = GameConfig.speedLimit;
		waterChance = GameConfig.jumpsPerLevel;
		obstacleChance = GameConfig.coinCount;
		speedController = new SpeedController(this);
	}

	protected boolean overlapsObstacle(float start, float end) {
		final com.badlogic.gdx.utils.Array<Float> keys = obstacleSpawns.orderedKeys();
		for (int i = com.badlogic.gdx.math.MathUtils.clamp(keys.size - 10, 0, 1000000000), j = keys.size - 1; j >= i; --j) {
			ObstacleSpawnAction obs = (ObstacleSpawnAction) obstacleSpawns.get(keys.get(j));
			// Model height is used as the obstacle's horizontal extent, the same measure
			// getObstacleX halves for branches.
			float w = obstacleModels.get(obs.obstacle).getHeight();
			if (start <= obs.offsetX + w && end >= obs.offsetX) {
				return true;
			}
		}
		return false;
	}

}
