/*
 * Runs a two-state cycle of bonus coins. While inactive, it rolls once every spawnInterval
 * seconds. A successful roll spawns a random star, time or wall coin and makes the system active.
 * While active, the coin is removed after 10 seconds unless CoinCollectSystem calls
 * setActive(false) first because the coin was picked up.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.math.MathUtils;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.effects.BounceEffect;
import com.meldelin.snakenimm2.enums.CoinType;
import com.meldelin.snakenimm2.factories.CoinFactory;

public class CoinSpawnSystem extends EntitySystem {

    private Entity currentCoin;

    /**
     * MathUtils.random(0, 100) is inclusive, so 20 of 101 outcomes pass, about 19.8%.
     */
    private int spawnChance = 20;
    private float spawnTimer;
    private int spawnInterval = 1;
    private float effectTimer;
    private boolean active;

    private CoinType[] coinTypes = new CoinType[] {CoinType.STAR_BONUS, CoinType.TIME_BONUS, CoinType.WALL_BONUS};

    public CoinSpawnSystem() {}

    @Override
    public void addedToEngine(Engine engine) {
        super.addedToEngine(engine);
    }

    @Override
    public void update(float deltaTime) {

        if (active) {
            // The 10-second lifetime only advances while a bonus coin is out.
            effectTimer += deltaTime;
            if (effectTimer >= 10) {
                removeCoin();
            }
        } else {
            spawnTimer += deltaTime;
            if (spawnTimer >= this.spawnInterval) {
                // Reset before the roll, so a failed roll still waits a full interval.
                spawnTimer = 0;
                spawnCoin();
            }
        }
    }

    private void removeCoin() {
            getEngine().removeEntity(this.currentCoin);
            setActive(false);
    }

    private void spawnCoin() {
        if (MathUtils.random(0, 100) < spawnChance) {
            this.active = true;

            // Index 0 to 2 inclusive covers the three entries of coinTypes.
            int coinIndex = MathUtils.random(0, 2);
            currentCoin = CoinFactory.createCoin((PooledEngine) getEngine(), coinTypes[coinIndex]);
            getEngine().addEntity(currentCoin);
            BounceEffect.playBounce(currentCoin);
            SnakeAssets.SoundLibrary.newBonusSound.play(0.7f);
            this.effectTimer = 0.0f;
        }
    }

    /**
     * Only false resets the coin reference and timer; true just flips the flag.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            currentCoin = null;
            effectTimer = 0.0f;
        }
    }

}
