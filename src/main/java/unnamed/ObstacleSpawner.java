/*
 * Hands out obstacle fixtures by drawing without replacement from two shuffled bags of enum
 * ordinals, one for flying obstacles and one for ground obstacles. In each bag a fixture appears
 * as many times as its count in the shared count map. The constructor stores the counts before
 * filling the bags, because filling reads them. Bags are refilled on demand, and ground draws also
 * reject any of the three most recently returned ground fixtures.
 */
package unnamed;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.IntArray;
import com.meldelin.happiesnimm2.enums.MapElementFixture;

public class ObstacleSpawner {

    private ObjectMap<MapElementFixture, Integer> fixtureCounts;
    private IntArray groundBag;
    private IntArray flyingBag;
    /**
     * Ordinals of the last ground fixtures returned, oldest first, capped at three entries.
     */
    private IntArray recentFixtures;

    public ObstacleSpawner() {
        fixtureCounts = new ObjectMap<>();
        groundBag = new IntArray();
        flyingBag = new IntArray();
        recentFixtures = new IntArray();

        // The counts must be in the map before filling, since each fill unboxes fixtureCounts.get
        // for every ordinal in its range.
        initGroundCounts();
        initFlyingCounts();

        fillFlyingBag();
        fillGroundBag();
    }

    private void initFlyingCounts() {
        fixtureCounts.put(MapElementFixture.FLYING_LADYBUG, 8);
        fixtureCounts.put(MapElementFixture.FLYING_OWL, 3);
        fixtureCounts.put(MapElementFixture.FLYING_BEE, 8);
        fixtureCounts.put(MapElementFixture.FLYING_KITE, 4);
        fixtureCounts.put(MapElementFixture.FLYING_DUCK, 1);
    }

    private void fillFlyingBag() {
        // Walks enum ordinals from FLYING_LADYBUG to FLYING_DUCK inclusive, so every constant
        // declared between them needs a count; each ordinal is added as many times as its count.
        for (int i = MapElementFixture.FLYING_LADYBUG.ordinal(); i <= MapElementFixture.FLYING_DUCK.ordinal(); i++) {
            MapElementFixture fixture = MapElementFixture.values()[i];
            final int countOfCurrentOb = fixtureCounts.get(fixture);
            for (int j = 0; j < countOfCurrentOb; j++) {
                flyingBag.add(fixture.ordinal());
            }
        }

        flyingBag.shuffle();

        com.badlogic.gdx.Gdx.app.log("FlyingObstacles", flyingBag.size + "");
    }

    private void initGroundCounts() {
        fixtureCounts.put(MapElementFixture.GROUND_GRASS, 100);
        fixtureCounts.put(MapElementFixture.GROUND_BUSH, 5);
        fixtureCounts.put(MapElementFixture.GROUND_TREE, 10);
        fixtureCounts.put(MapElementFixture.GROUND_SUNGLASSES, 2);
        fixtureCounts.put(MapElementFixture.GROUND_NEWSPAPER, 2);
        fixtureCounts.put(MapElementFixture.GROUND_FLOWER, 10);
        fixtureCounts.put(MapElementFixture.GROUND_TRUNK, 5);
        fixtureCounts.put(MapElementFixture.GROUND_STONE, 6);
        fixtureCounts.put(MapElementFixture.GROUND_BASKET, 2);
        fixtureCounts.put(MapElementFixture.GROUND_CAP, 3);
        fixtureCounts.put(MapElementFixture.GROUND_SHUTTLECOCK, 2);
        fixtureCounts.put(MapElementFixture.GROUND_ROCKET, 2);
        fixtureCounts.put(MapElementFixture.GROUND_BALL, 3);
        fixtureCounts.put(MapElementFixture.GROUND_ACORN, 3);
        fixtureCounts.put(MapElementFixture.GROUND_STORK, 2);
        fixtureCounts.put(MapElementFixture.GROUND_MOLE, 2);
        fixtureCounts.put(MapElementFixture.GROUND_RABBIT, 2);
        fixtureCounts.put(MapElementFixture.GROUND_FOX, 3);
        fixtureCounts.put(MapElementFixture.GROUND_ANT, 3);
        fixtureCounts.put(MapElementFixture.GROUND_SNAIL, 3);
        fixtureCounts.put(MapElementFixture.GROUND_FROG, 3);
    }

    private void fillGroundBag() {
        // Only constants whose ordinals lie between GROUND_TRUNK and GROUND_FROG inclusive go into
        // this bag, whatever counts exist for other constants.
        for (int i = MapElementFixture.GROUND_TRUNK.ordinal(); i <= MapElementFixture.GROUND_FROG.ordinal(); i++) {
            MapElementFixture fixture = MapElementFixture.values()[i];
            int countOfCurrentOb = fixtureCounts.get(fixture);
            for (int j = 0; j < countOfCurrentOb; j++) {
                groundBag.add(fixture.ordinal());
            }
        }

        // A refill appends a fresh set to any leftovers rather than replacing them.
        groundBag.shuffle();

        com.badlogic.gdx.Gdx.app.log("GroundObstacles", groundBag.size + "");
    }

    public MapElementFixture nextFlyingObstacle() {
        if (flyingBag.size == 0) {
            fillFlyingBag();
        }
        // Draws and removes one entry, refilling only when the bag is empty, so over each full
        // cycle every flying fixture comes out exactly its count times.
        int randomIndex = MathUtils.random(0, flyingBag.size - 1);
        int nextFixtureOrdinal = flyingBag.get(randomIndex);

        flyingBag.removeIndex(randomIndex);

        return MapElementFixture.values()[nextFixtureOrdinal];
    }

    public MapElementFixture nextGroundObstacle() {
        int iteration = 0;
        if (groundBag.size < 3) {
            fillGroundBag();
        }

        while (true) {
            int randomIndex = MathUtils.random(0, groundBag.size - 1);
            int nextFixtureOrdinal = groundBag.get(randomIndex);

            // From the fifth draw on, another full set is appended and the count restarts, so a
            // bag holding only recently used fixtures eventually gets other choices.
            if (++iteration > 4) {
                iteration = 0;
                fillGroundBag();
            }
            // A rejected entry stays in the bag and the loop draws again.
            if (recentFixtures.contains(nextFixtureOrdinal)) continue;
            groundBag.removeIndex(randomIndex);
            recentFixtures.add(nextFixtureOrdinal);

            // After picks X, Y and Z, X stays blocked until a fourth pick is made, so any four
            // consecutive ground picks are distinct.
            while (recentFixtures.size > 3) {
                recentFixtures.removeIndex(0);
            }

            return MapElementFixture.values()[nextFixtureOrdinal];
        }
    }
}
