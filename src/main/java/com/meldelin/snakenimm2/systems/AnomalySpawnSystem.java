/*
 * Spawns at most one timed anomaly at a time. While none is active, update adds frame time and
 * every spawnInterval seconds calls trySpawn, which adds either a coin or a mole obstacle entity
 * to the engine. A spawned anomaly lives for 10 seconds of update time. Then removeAnomaly takes
 * it out of the engine, and setActive(false) clears the shared state so rolling resumes.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.effects.BounceEffect;
import com.meldelin.snakenimm2.enums.Anomaly;
import com.meldelin.snakenimm2.enums.CoinType;
import com.meldelin.snakenimm2.factories.CoinFactory;
import com.meldelin.snakenimm2.factories.MoleFactory;

public class AnomalySpawnSystem extends EntitySystem {

    private Entity currentAnomaly;

    private float spawnTimer;

    private int spawnChance = 9, spawnInterval = 3 /*seconds between rolls*/;

    private float activeTime;
    private boolean active;

    private CoinType[] coinTypes = new CoinType[] {
            CoinType.CONFUSED_DIRECTIONS
    };


    private void spawnCoin(CoinType coinType) {
        currentAnomaly = CoinFactory.createCoin((PooledEngine) getEngine(), coinType);
        getEngine().addEntity(currentAnomaly);
        BounceEffect.playBounce(currentAnomaly);
        SnakeAssets.SoundLibrary.newObstacleSound.play(0.7f);
    }

    /**
     * The entity is removed before setActive(false) nulls currentAnomaly; in the other order the
     * reference would already be gone.
     */
    private void removeAnomaly() {
        getEngine().removeEntity(currentAnomaly);
        setActive(false);
    }

    private void trySpawn() {
        // random(0, 100) returns one of 101 integers and values 0 to 8 pass, so each roll has
        // about an 8.9% chance.
        if(MathUtils.random(0, 100) < spawnChance) {
            active = true;
            int anomalyType = MathUtils.random(0, 1);
            if(anomalyType == 0) spawnCoin(coinTypes[anomalyType]);
            else spawnObstacle(Anomaly.PHYSICAL_OBSTACLE);
            activeTime = 0f;
        }
    }

    public void setActive(boolean active) {
        this.active = active;
        // Clearing only drops the reference and the timer; it does not remove the entity from the
        // engine.
        if(!active) {
            currentAnomaly = null;
            activeTime = 0f;
        }
    }

    @Override
    public void update(float deltaTime) {
        if(active) {
            activeTime += deltaTime;
            if(activeTime >= 10.0f) {
                removeAnomaly();
            }
        }
        else {
            spawnTimer += deltaTime;
            if(spawnTimer >= spawnInterval) {
                // Reset to zero, so time past the interval is not carried into the next roll.
                spawnTimer = 0f;
                trySpawn();
            }
        }
    }

    private void spawnObstacle(Anomaly type) {
        currentAnomaly = MoleFactory.createMole((PooledEngine) getEngine(), Anomaly.PHYSICAL_OBSTACLE);
        getEngine().addEntity(currentAnomaly);
        SnakeAssets.SoundLibrary.kretSound.play(0.5f);
    }
}
