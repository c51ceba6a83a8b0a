/*
 * A 10-second MORE_POINTS powerup whose start action sets GameProgress.startLevel to 5 and whose
 * end action sets it to 1. addPoint separately asks the engine's ParticleEffectSystem to play an
 * effect at a position.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.configs.GameProgress;
import com.meldelin.snakenimm2.enums.Anomaly;

import unnamed.PowerupSystem;

public class MorePointsAnomaly extends PowerupSystem {

    /**
     * ParticleEffectSystem must be in this system's engine, since the lookup result is used
     * without a check.
     */
    public void addPoint(Vector2 position) {
        getEngine().getSystem(ParticleEffectSystem.class).addEffect(position);
    }

    @Override
    public void setProcessing(boolean processing) {
        super.setProcessing(processing);
    }

    @Override
    public Anomaly getAnomaly() {
        return Anomaly.MORE_POINTS;
    }

    @Override
    public Runnable getEndAction() {
        return new Runnable() {
            @Override
            public void run() {
                // Writes 1 rather than restoring whatever value startLevel held before the start
                // action.
                GameProgress.startLevel = 1;
            }
        };
    }

    @Override
    public Runnable getStartAction() {
        return new Runnable() {
            @Override
            public void run() {
                GameProgress.startLevel = 5;
            }
        };
    }

    @Override
    public float getDuration() {
        return 10.0f;
    }
}
