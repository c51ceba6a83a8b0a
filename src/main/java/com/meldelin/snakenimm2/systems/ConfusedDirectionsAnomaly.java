/*
 * A 4-second CONFUSED_DIRECTIONS powerup. Its start action sets the engine's InputSystem2 to
 * inverted and its end action sets it back to not inverted. Both actions look the system up only
 * when they run.
 */
package com.meldelin.snakenimm2.systems;

import com.meldelin.snakenimm2.enums.Anomaly;

import unnamed.PowerupSystem;

public class ConfusedDirectionsAnomaly extends PowerupSystem {
    @Override
    public Anomaly getAnomaly() {
        return Anomaly.CONFUSED_DIRECTIONS;
    }

    @Override
    public Runnable getEndAction() {
        return new Runnable() {
            @Override
            public void run() {
                getEngine().getSystem(InputSystem2.class).setInverted(false);
            }
        };
    }

    @Override
    public Runnable getStartAction() {
        return new Runnable() {
            @Override
            public void run() {
                getEngine().getSystem(InputSystem2.class).setInverted(true);
            }
        };
    }

    @Override
    public float getDuration() {
        return 4.0f;
    }
}
