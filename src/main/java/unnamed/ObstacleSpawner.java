package unnamed;

import com.badlogic.gdx.math.f;
import com.badlogic.gdx.utils.a0;
import com.badlogic.gdx.utils.q;
import com.meldelin.happiesnimm2.enums.MapElementFixture;

/**
 * Picks obstacles from bags weighted by per-fixture counts, drawing without replacement and
 * refilling when low.
 */
public class ObstacleSpawner {

    private a0<MapElementFixture, Integer> fixtureCounts;
    private q groundBag;
    private q flyingBag;
    private q recentFixtures;

    public ObstacleSpawner() {
        fixtureCounts = new a0<>();
        groundBag = new q();
        flyingBag = new q();
        recentFixtures = new q();

        initGroundCounts();
        initFlyingCounts();

        fillFlyingBag();
        fillGroundBag();
    }

    private void initFlyingCounts() {
        fixtureCounts.b(MapElementFixture.FLYING_LADYBUG, 8);
        fixtureCounts.b(MapElementFixture.FLYING_OWL, 3);
        fixtureCounts.b(MapElementFixture.FLYING_BEE, 8);
        fixtureCounts.b(MapElementFixture.FLYING_KITE, 4);
        fixtureCounts.b(MapElementFixture.FLYING_DUCK, 1);
    }

    private void fillFlyingBag() {
        // Relies on enum declaration order, so every fixture whose ordinal falls in this range
        // needs a count.
        for (int i = MapElementFixture.FLYING_LADYBUG.ordinal(); i <= MapElementFixture.FLYING_DUCK.ordinal(); i++) {
            MapElementFixture fixture = MapElementFixture.values()[i];
            final int countOfCurrentOb = fixtureCounts.b(fixture);
            for (int j = 0; j < countOfCurrentOb; j++) {
                flyingBag.a(fixture.ordinal());
            }
        }

        flyingBag.d();

        com.badlogic.gdx.d.a.b("FlyingObstacles", flyingBag.b + "");
    }

    private void initGroundCounts() {
        fixtureCounts.b(MapElementFixture.GROUND_GRASS, 100);
        fixtureCounts.b(MapElementFixture.GROUND_BUSH, 5);
        fixtureCounts.b(MapElementFixture.GROUND_TREE, 10);
        fixtureCounts.b(MapElementFixture.GROUND_SUNGLASSES, 2);
        fixtureCounts.b(MapElementFixture.GROUND_NEWSPAPER, 2);
        fixtureCounts.b(MapElementFixture.GROUND_FLOWER, 10);
        fixtureCounts.b(MapElementFixture.GROUND_TRUNK, 5);
        fixtureCounts.b(MapElementFixture.GROUND_STONE, 6);
        fixtureCounts.b(MapElementFixture.GROUND_BASKET, 2);
        fixtureCounts.b(MapElementFixture.GROUND_CAP, 3);
        fixtureCounts.b(MapElementFixture.GROUND_SHUTTLECOCK, 2);
        fixtureCounts.b(MapElementFixture.GROUND_ROCKET, 2);
        fixtureCounts.b(MapElementFixture.GROUND_BALL, 3);
        fixtureCounts.b(MapElementFixture.GROUND_ACORN, 3);
        fixtureCounts.b(MapElementFixture.GROUND_STORK, 2);
        fixtureCounts.b(MapElementFixture.GROUND_MOLE, 2);
        fixtureCounts.b(MapElementFixture.GROUND_RABBIT, 2);
        fixtureCounts.b(MapElementFixture.GROUND_FOX, 3);
        fixtureCounts.b(MapElementFixture.GROUND_ANT, 3);
        fixtureCounts.b(MapElementFixture.GROUND_SNAIL, 3);
        fixtureCounts.b(MapElementFixture.GROUND_FROG, 3);
    }

    private void fillGroundBag() {
        // Only ordinals from GROUND_TRUNK to GROUND_FROG are added here, so the order of
        // MapElementFixture decides what can spawn.
        for (int i = MapElementFixture.GROUND_TRUNK.ordinal(); i <= MapElementFixture.GROUND_FROG.ordinal(); i++) {
            MapElementFixture fixture = MapElementFixture.values()[i];
            int countOfCurrentOb = fixtureCounts.b(fixture);
            for (int j = 0; j < countOfCurrentOb; j++) {
                groundBag.a(fixture.ordinal());
            }
        }

        groundBag.d();

        com.badlogic.gdx.d.a.b("GroundObstacles", groundBag.b + "");
    }

    /**
     * Refills only once empty. Within one bag, each flying fixture therefore appears exactly as
     * often as its count.
     */
    public MapElementFixture nextFlyingObstacle() {
        if (flyingBag.b == 0) {
            fillFlyingBag();
        }
        int randomIndex = f.a(0, flyingBag.b - 1);
        int nextFixtureOrdinal = flyingBag.d(randomIndex);

        flyingBag.e(randomIndex);

        return MapElementFixture.values()[nextFixtureOrdinal];
    }

    /**
     * Refills when fewer than 3 remain. A draw matching any of the last 3 picks is rejected and
     * redrawn. Every fifth draw refills the bag, which adds choices when only recent fixtures are
     * left.
     */
    public MapElementFixture nextGroundObstacle() {
        int iteration = 0;
        if (groundBag.b < 3) {
            fillGroundBag();
        }

        while (true) {
            int randomIndex = f.a(0, groundBag.b - 1);
            int nextFixtureOrdinal = groundBag.d(randomIndex);

            if (++iteration > 4) {
                iteration = 0;
                fillGroundBag();
            }
            if (recentFixtures.b(nextFixtureOrdinal)) continue;
            groundBag.e(randomIndex);
            recentFixtures.a(nextFixtureOrdinal);

            // Keeps only the 3 most recent picks, dropping the oldest first.
            while (recentFixtures.b > 3) {
                recentFixtures.e(0);
            }

            return MapElementFixture.values()[nextFixtureOrdinal];
        }
    }
}
