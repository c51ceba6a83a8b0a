/*
 * Spawns coin entities around a planet. spawnCoin picks a coin type by weighted chance. It then
 * gives the new Artemis entity its components, its art, a kinematic sensor circle at the spawn
 * point and an orbit position relative to the planet. init must run first, because it records the
 * planet center and radius and installs the default weights, and spawnCoin reads all three.
 */
package unnamed;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.meldelin.happiesnimm2.HappiesAssets;
import com.meldelin.happiesnimm2.HappiesWorld;
import com.meldelin.happiesnimm2.components.OrbitOrientationComponent;
import com.meldelin.happiesnimm2.enums.CoinType;
import com.meldelin.happiesnimm2.systems.PlanetSystem;

import my.altenor.artemis.components.TextureComponent;
import my.altenor.artemis.components.TransformComponent;
import my.altenor.artemis.systems.Box2DPhysicsSystem;
import my.altenor.artemis.systems.OrthographicRenderingSystem;

public class CoinSpawner {

    /**
     * Types are keyed in the chooser by ordinal, and spawnCoin maps the drawn ordinal back through
     * CoinType.values().
     */
    public static final int multiplierCoinType = CoinType.MULTIPLIER.ordinal();
    public static final int timeCoinType =CoinType.TIME.ordinal();
    public static final int normalCoinType = CoinType.NORMAL.ordinal();

    private float orbitRadius;

    private int coinCounter;
    private long randomSeed;
    private ChanceRandomizer coinTypeChooser;
    @Wire
    private HappiesWorld mappers;
    private Vector2 planetPosition = new Vector2();


    public void init() {
        planetPosition.set(PlanetGeometry.getCenter());
        orbitRadius = PlanetGeometry.getRadius();
        float multiplierWeight = 0.09f;
        float timeWeight = 0.01f;
        setCoinWeights(multiplierWeight, timeWeight);
    }

    /**
     * For the weight, value 0 -> no chance to spawn, 1 -> everytime will spawn.
     */
    public void setCoinWeights(float multiplierWeight, float timeWeight) {
        // Each call builds a fresh chooser, so it replaces the whole weight table rather than
        // adding to the earlier one.
        coinTypeChooser = new ChanceRandomizer();
        // Weights are scaled by 100 before MathUtils.round; the defaults give 9 for multiplier, 1
        // for time and 90 for normal.
        coinTypeChooser.addSubject(multiplierCoinType, MathUtils.round(multiplierWeight * 100));
        coinTypeChooser.addSubject(timeCoinType, MathUtils.round(timeWeight * 100));
        coinTypeChooser.addSubject(normalCoinType, MathUtils.round((1 - timeWeight - multiplierWeight) * 100));
        coinTypeChooser.printSubjects();
    }

    public void spawnCoin(PlanetSystem p, Box2DPhysicsSystem physicsSystem, Vector2 spawnPos) {

        int coin = p.getWorld().create();

        mappers.coinMapper.create(coin);
        TransformComponent t = mappers.transforms.create(coin);
        TextureComponent r = mappers.textures.create(coin);

        int coinSubject = coinTypeChooser.nextSubject();
        int multiplier = 0;
        CoinType type = CoinType.values()[coinSubject];
        int normalSubject = normalCoinType;
        switch (type) {
            case NORMAL:
                r.region = HappiesAssets.getGameAtlas().findRegion("coins" + (++coinCounter));
                break;
            case MULTIPLIER:
                // The int range is inclusive, giving coin_bonus1 to coin_bonus4 with a matching
                // pickup count; TIME coins carry 5 and NORMAL coins 0.
                multiplier = MathUtils.random(1, 4);
                r.region = HappiesAssets.getGameAtlas().findRegion("coin_bonus" + multiplier);
                break;
            case TIME:
                r.region = HappiesAssets.getGameAtlas().findRegion("coin_time");
                multiplier = 5;
                break;
        }
        // Only NORMAL coins move the counter. At 4 the next one uses coins5 and the counter
        // returns to 0, so the art cycles from coins1 to coins5.
        if(coinCounter >= 5){
            coinCounter = 0;
        }

        CircleBodyBuilder circleBodyBuilder = CircleBodyBuilder.newBuilder();
        // A region 100 pixels wide gives a radius of 30 pixels, converted to world units by MPP.
        circleBodyBuilder.setRadius(r.region.getRegionWidth() * 0.3f * OrthographicRenderingSystem.MPP);
        circleBodyBuilder.setSensor(true);
        // Box2D lets two fixtures meet only when each one's category overlaps the other's mask; as
        // a sensor, the coin reports those contacts without pushing anything.
        circleBodyBuilder.setMaskBits((short) 15);
        circleBodyBuilder.setCategoryBits((short) 4);
        circleBodyBuilder.setBodyType(BodyDef.BodyType.KinematicBody);
        Body b = circleBodyBuilder.createBody(physicsSystem.box2dWorld);

        mappers.physicBodies.create(coin).body = b;
        b.setFixedRotation(true);
        b.setTransform(spawnPos.x, spawnPos.y, b.getAngle());

        Point2 viewportSize = new Point2(r.region.getRegionWidth() * OrthographicRenderingSystem.MPP, r.region.getRegionHeight() * OrthographicRenderingSystem.MPP);

        // The pickup set as user data carries the type, count and entity id, so code holding only
        // the body can reach the coin entity.
        CoinPickup coinPickup = new CoinPickup(viewportSize, randomSeed, type);
        coinPickup.setCount(multiplier);
        coinPickup.setEntityId(coin);
        b.setUserData( coinPickup);

        OrbitOrientationComponent o = mappers.orbitOrientationMapper.create(coin);
        PolarVector polar = DirectionCalculator.resolveDirection(planetPosition, spawnPos);
        // Distance from the planet center less the radius gives the height above it: a distance of
        // 12 with a radius of 10 stores 2.
        o.orbitDistance = polar.distance - orbitRadius;
        o.angle = polar.angle - PlanetGeometry.angleOffset;
    }

    public void setRandomSeed(long randomSeed) {
        // The seed is not applied.
    }
}
