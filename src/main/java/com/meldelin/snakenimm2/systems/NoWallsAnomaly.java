/*
 * A 10-second NO_WALLS powerup that switches RenderSystem's walls rendering to BONUS_ENABLED when
 * it starts and back to NORMAL when it ends.
 */
package com.meldelin.snakenimm2.systems;

import com.badlogic.gdx.Gdx;
import com.meldelin.snakenimm2.enums.Anomaly;

import unnamed.PowerupSystem;

public class NoWallsAnomaly extends PowerupSystem {

    public NoWallsAnomaly() {
        Gdx.graphics.getWidth();
    }

    @Override
    public void setProcessing(boolean processing) {
        super.setProcessing(processing);
    }

    @Override
    public Anomaly getAnomaly() {
        return Anomaly.NO_WALLS;
    }

    @Override
    public Runnable getEndAction() {
        return new Runnable() {
            @Override
            public void run() {
                // The end action checks for RenderSystem first, so ending works even when
                // RenderSystem is absent from the engine. The start action has no such check and
                // needs RenderSystem present.
                if(getEngine().getSystem(RenderSystem.class) != null)
                    getEngine().getSystem(RenderSystem.class).setWallsRendering(RenderSystem.WallsRendering.NORMAL);
            }
        };
    }

    @Override
    public Runnable getStartAction() {
        return new Runnable() {
            @Override
            public void run() {
                getEngine().getSystem(RenderSystem.class).setWallsRendering(RenderSystem.WallsRendering.BONUS_ENABLED);
            }
        };
    }

    @Override
    public float getDuration() {
        return 10.0f;
    }
}
