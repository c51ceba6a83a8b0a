package unnamed;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.utils.Array;
import com.meldelin.happiesnimm2.systems.PlanetSystem;

import my.altenor.artemis.systems.Box2DPhysicsSystem;

/**
 * Places coins along an arc around an origin. It stops at the first point whose circle overlaps a
 * given body.
 */
public class CircleSweepQuery {

    /**
     * These static scratch objects are shared by all instances, so sweeps must not run
     * concurrently or re-entrantly.
     */
    private static Vector2 tmpVector = new Vector2();
    private static Vector2 tmpDirection = new Vector2();
    private static Circle tmpCircle = new Circle();
    private static Circle tmpBodyCircle = new Circle();
    private static Vector2 cachedOrigin = new Vector2();

    @com.artemis.annotations.Wire
    private CoinSpawner shapeCache;

    @com.artemis.annotations.Wire
    private Box2DPhysicsSystem physics;

    @com.artemis.annotations.Wire
    private PlanetSystem planets;

    /**
     * Copies the buffered point into cachedOrigin, then clears PointBuffer.
     */
    public static void saveOrigin() {
        cachedOrigin.set(PointBuffer.get());
        PointBuffer.clear();
    }

    /**
     * @param origin center of the circle
     * @param angle  sweep from
     * @param end    angle sweep to
     * @param radius circle radius
     * @param step   angle step
     * @param earlyAbort if true, may stop randomly after more than five spawns
     * @param bodies bodies that stop the sweep on overlap, may be null
     * @return Number of spawned shapes
     */
    public int sweep(Vector2 origin, int angle, int end,
                     float radius, int step,
                     boolean earlyAbort, Array<Body> bodies) {

        // The spawner is reseeded at the start of every sweep.
        shapeCache.setRandomSeed(com.badlogic.gdx.utils.TimeUtils.millis());

        int spawnedCount = 0;

        // One radius, computed from the first body, is used for every body.
        final float bodyRadius = bodies == null ? 0f : bodies.first().getFixtureList().first().getShape().getRadius();

        while (angle < end) {
            // Early abort is considered only once more than five coins exist, meaning from the
            // seventh candidate on.
            if (spawnedCount > 5 && earlyAbort && MathUtils.randomBoolean(0.2f)) {
                break;
            }

            // Angle 0 gives origin + (radius, 0), and angle 90 gives origin + (0, radius).
            tmpVector.set(origin).add(tmpDirection.set(0, radius).setAngle(angle));

            if (bodies != null) {

                // The candidate circle uses the sweep radius itself.
                tmpCircle.set(tmpVector, radius);
                boolean collide = false;
                for (Body cB : bodies) {
                    tmpBodyCircle.set(cB.getPosition(), bodyRadius);
                    if (tmpCircle.overlaps(tmpBodyCircle)) {
                        collide = true;
                        break;
                    }
                }
                // On overlap, no coin is placed here or at any later angle.
                if (collide) {
                    return spawnedCount;
                }

            }

            shapeCache.spawnCoin(planets, physics, tmpVector);

            spawnedCount++;

            // step must be positive or the loop never ends.
            angle += step;
        }

        return spawnedCount;
    }

    /**
     * @param origin     center of the circle
     * @param radius     circle radius
     * @param step       angle step
     * @param abortRasom if true, may stop randomly after more than five spawns
     * @return Number of spawned shapes
     */
    public int sweepFullCircle(Vector2 origin, float radius, int step, boolean abortRasom) {
        // Covers 0 up to but not including 360, e.g. step 30 gives 12 points.
        return sweep(origin, 0, 360, radius, step, abortRasom, null);
    }

}
