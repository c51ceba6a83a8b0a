/*
 * Detects taps on obstacles in two steps. preProcess converts a fresh touch from screen to world
 * coordinates and stores it as a tiny circle in the shared TempVectors. process then tests one
 * obstacle's Spine graphic against that circle. preProcess must run first in the same frame;
 * otherwise process reads whatever circle was last stored.
 */
package com.meldelin.superpaczka.gameplay.obstacles;

import com.artemis.annotations.Wire;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.GameAssets;
import com.meldelin.superpaczka.TempVectors;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.Camera;
import com.meldelin.superpaczka.gameplay.components.Obstacle;

import net.mostlyoriginal.api.event.common.EventSystem;

import pl.mk5.gdx.arranger.runtime.Transform;

import unnamed.CooldownTimer;
import unnamed.Initializable;
import unnamed.WorldHolder;

class ObstacleTapProcessor implements Initializable {

    /**
     * Radius in world units, so a tap hits only where it practically touches the graphic.
     */
    private static final float TAP_RADIUS = 1f / 100f;

    @Wire
    private WorldHolder worldHolder;

    @Wire
    private Camera camera;

    private EventSystem eventSystem;

    private final CooldownTimer updateBarrier = new CooldownTimer(2f);

    void preProcess() {
        if (Gdx.input.justTouched()) {
            TempVectors.tmpVector3.set(Gdx.input.getX(), Gdx.input.getY(), 0f);
            // unproject maps screen pixels, with y pointing down, into the main camera's world
            // coordinates.
            camera.main.unproject(TempVectors.tmpVector3);

            TempVectors.tmpCircle.set(TempVectors.tmpVector3.x, TempVectors.tmpVector3.y, TAP_RADIUS);

        }
    }

    boolean process(final int entityId, final Spine spine, final Transform transform, final Obstacle obstacle) {
        if (Gdx.input.justTouched()) {

            // On a hit the catch sound plays and true is returned; what the hit does is left to
            // the caller.
            if (spine.spineGraphic.overlaps(TempVectors.tmpCircle)) {
                GameAssets.Sounds.catchDragonfly.play();
                return true;
            }
        }

        return false;
    }

    @Override
    public void init() {
    }
}
