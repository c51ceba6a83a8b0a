package unnamed;

import com.artemis.annotations.h;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.f;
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
     * Subject ids are enum ordinals that spawnCoin turns back with CoinType.values(), so
     * reordering CoinType changes which ids the chooser holds.
     */
    public static final int multiplierCoinType = CoinType.MULTIPLIER.ordinal();
    public static final int timeCoinType =CoinType.TIME.ordinal();
    public static final int normalCoinType = CoinType.NORMAL.ordinal();

    private float orbitRadius;

    private int coinCounter;
    private long randomSeed;
    private ChanceRandomizer coinTypeChooser;
    @h
    private HappiesWorld mappers;
    private Vector2 planetPosition = new Vector2();


    /**
     * coinTypeChooser exists only after setCoinWeights, so init or setCoinWeights must run before
     * spawnCoin.
     */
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
        coinTypeChooser = new ChanceRandomizer();
        // Weights are scaled by 100 before f.i; the defaults give 9 for multiplier, 1 for time and
        // 90 for normal.
        coinTypeChooser.addSubject(multiplierCoinType, f.i(multiplierWeight * 100));
        coinTypeChooser.addSubject(timeCoinType, f.i(timeWeight * 100));
        // Normal takes whatever the other two leave of 100; weights summing above 1 make this
        // value negative.
        coinTypeChooser.addSubject(normalCoinType, f.i((1 - timeWeight - multiplierWeight) * 100));
        coinTypeChooser.printSubjects();
    }

    public void spawnCoin(PlanetSystem p, Box2DPhysicsSystem physicsSystem, Vector2 spawnPos) {

        int coin = p.getWorld().a();

        mappers.coinMapper.c(coin);
        TransformComponent t = mappers.transformMapper.c(coin);
        TextureComponent r = mappers.textureMapper.c(coin);

        int coinSubject = coinTypeChooser.nextSubject();
        int multiplier = 0;
        CoinType type = CoinType.values()[coinSubject];
        int normalSubject = normalCoinType;
        switch (type) {
            case NORMAL:
                // The pre-increment means normal coins use coins1 to coins5 in turn, never coins0.
                r.region = HappiesAssets.getGameAtlas().c("coins" + (++coinCounter));
                break;
            case MULTIPLIER:
                multiplier = f.a(1, 4);
                r.region = HappiesAssets.getGameAtlas().c("coin_bonus" + multiplier);
                break;
            case TIME:
                r.region = HappiesAssets.getGameAtlas().c("coin_time");
                multiplier = 5;
                break;
        }
        // This runs after the switch, so the normal coin after coins5 gets coins1 again.
        if(coinCounter >= 5){
            coinCounter = 0;
        }

        CircleBodyBuilder circleBodyBuilder = CircleBodyBuilder.newBuilder();
        circleBodyBuilder.setRadius(r.region.t() * 0.3f * OrthographicRenderingSystem.MPP);
        circleBodyBuilder.setBullet(true);
        // Box2D filtering: category bit 4, and mask 15 lets the coin touch categories 1, 2, 4 and
        // 8.
        circleBodyBuilder.setMaskBits((short) 15);
        circleBodyBuilder.setCategoryBits((short) 4);
        circleBodyBuilder.setBodyType(BodyDef.BodyType.KinematicBody);
        Body b = circleBodyBuilder.createBody(physicsSystem.box2dWorld);

        mappers.bodyMapper.c(coin).body = b;
        b.c(true);
        b.setTransform(spawnPos.x, spawnPos.y, b.a());

        ViewportInfo viewportSize = new ViewportInfo(r.region.t() * OrthographicRenderingSystem.MPP, r.region.s() * OrthographicRenderingSystem.MPP);

        CoinPickup coinPickup = new CoinPickup(viewportSize, randomSeed, type);
        coinPickup.setCount(multiplier);
        coinPickup.setEntityId(coin);
        b.a( coinPickup);

        OrbitOrientationComponent o = mappers.orbitOrientationMapper.c(coin);
        PolarPoint polar = DirectionCalculator.resolveDirection(planetPosition, spawnPos);
        // Distance is measured from the planet surface: a spawn 12 units from the center with
        // radius 10 gives 2. The angle is stored relative to PlanetGeometry.angleOffset.
        o.orbitDistance = polar.distance - orbitRadius;
        o.angle = polar.angle - PlanetGeometry.angleOffset;
    }

    public void setRandomSeed(long randomSeed) {
        // The seed is not applied.
    }
}
