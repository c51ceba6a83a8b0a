/*
 * A 5-second SLOW_DOWN powerup acting on every entity with SnakeHeadMarker and MovementState. The
 * start action passes half of each head's capacity to MovementState.scaleSpeed, stores that half
 * as its amount and copies it into SnakeLimits.startLength. The end action does the same with the
 * full capacity. Both actions query the engine when they run, so heads added after the start are
 * still restored at the end.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.gdx.Gdx;
import com.meldelin.snakenimm2.EntityFamilies;
import com.meldelin.snakenimm2.configs.SnakeLimits;
import com.meldelin.snakenimm2.enums.Anomaly;

import unnamed.MovementState;
import unnamed.PowerupSystem;
import unnamed.SnakeHeadMarker;
import unnamed.ResettableCounters;

public class SlowDownAnomaly extends PowerupSystem {
    @Override
    public void setProcessing(boolean processing) {
        super.setProcessing(processing);
    }

    @Override
    public Anomaly getAnomaly() {
        return Anomaly.SLOW_DOWN;
    }

    @Override
    public Runnable getEndAction() {
        return new Runnable() {
            @Override
            public void run() {
                Gdx.app.log("SlowDown", "end..");
                // The family does not include ResettableCounters, so each matched head must carry
                // one for the lookup below to return a component.
                ImmutableArray<Entity> snakeParts = getEngine().getEntitiesFor(Family.all(SnakeHeadMarker.class, MovementState.class).get());
                if(snakeParts.size() == 0) return;
                for(int i = snakeParts.size() - 1; i >= 0; i--) {
                    ResettableCounters snakePart = EntityFamilies.resettableCountersMapper.get(snakeParts.get(i));
                    MovementState.scaleSpeed(EntityFamilies.movementStateMapper.get(snakeParts.get(i)), snakePart.capacity);
                    snakePart.amount = snakePart.capacity;
                    // With several heads the loop runs backward, so startLength ends up holding
                    // the value from the head at index 0.
                    SnakeLimits.startLength = snakePart.amount;
                }
            }
        };
    }

    @Override
    public Runnable getStartAction() {
        return new Runnable() {
            @Override
            public void run() {
                Gdx.app.log("SlowDown", "start..");
                ImmutableArray<Entity> snakeParts = getEngine().getEntitiesFor(Family.all(SnakeHeadMarker.class, MovementState.class).get());
                for(int i = snakeParts.size() - 1; i >= 0; i--) {
                    ResettableCounters snakePart = EntityFamilies.resettableCountersMapper.get(snakeParts.get(i));
                    // For example, a capacity of 8 gives 4 for both the speed scale and the
                    // amount; the end action puts both back to 8.
                    MovementState.scaleSpeed(EntityFamilies.movementStateMapper.get(snakeParts.get(i)), snakePart.capacity / 2);
                    snakePart.amount = snakePart.capacity / 2;
                    SnakeLimits.startLength = snakePart.amount;
                }
            }
        };
    }

    @Override
    public float getDuration() {
        return 5.0f;
    }
}
