/*
 * Drives all Obstacle entities each frame. It reads the touch once, then for each obstacle either
 * handles a tap hit or moves the obstacle and flips it when it leaves the world. A hit sends the
 * obstacle off screen and deducts its penalty. The processTap flag allows at most one hit per
 * frame: a hit clears it, and it is set again after the loop, so the next frame can accept a tap.
 */
package com.meldelin.superpaczka.gameplay.obstacles;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.annotations.Wire;
import com.artemis.utils.IntBag;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.GameState;
import com.meldelin.superpaczka.gameplay.components.Obstacle;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterMovementProcessor;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;
import com.meldelin.superpaczka.gameplay.engine.SpineBoundsChecker;

import pl.mk5.gdx.arranger.runtime.Transform;

class ObstaclesSystem extends BaseSystem {

    @AspectDescriptor(all = {Obstacle.class})
    private EntitySubscription subscription;

    private ComponentMapper<Spine> spines;
    private ComponentMapper<Obstacle> obstacles;
    private ComponentMapper<Transform> transforms;

    @Wire
    private FlyingCharacterMovementProcessor movementProcessor;

    @Wire
    private FlyingCharacterPlacer flyingCharacterPlacer;

    @Wire
    private SpineBoundsChecker spineBoundsChecker;

    @Wire
    private ObstacleTapProcessor obstacleTapProcessor;

    /**
     * Starts false, so no tap is tested on the very first frame. After that it stays true except
     * between a hit and the end of that frame.
     */
    private boolean processTap;

    @Override
    protected void processSystem() {
        final IntBag obstaclesEntities = subscription.getEntities();
        final int[] obstaclesEntitiesIds = obstaclesEntities.getData();

        // Must run before the loop so every obstacle is tested against this frame's tap circle.
        obstacleTapProcessor.preProcess();

        for (int i = 0, s = obstaclesEntities.size(); s > i; i++) {
            final int entityId = obstaclesEntitiesIds[i];
            process(entityId);
        }

        // Re-enables taps for the next frame after a hit or after the first frame.
        if (!processTap) processTap = true;
    }

    private void process(final int entityId) {
        final Obstacle obstacle = obstacles.get(entityId);
        final Spine spine = spines.get(entityId);
        final Transform transform = transforms.get(entityId);

        // The operand order matters: the tap test, with its sound, runs only while taps are
        // enabled and the obstacle is moving and not dirty.
        if (processTap && obstacle.moving && !obstacle.dirty && obstacleTapProcessor.process(entityId, spine, transform, obstacle)) {
            processTap = false;

            flyingCharacterPlacer.placeOutOfScreen(transform, spine.spineGraphic);

            // For example, a minusScore of 15 subtracts 15 points.
            GameState.addPoints(-1 * obstacle.minusScore);
        } else {
            // Also reached when the tap test misses, so those obstacles still move this frame. A
            // hit obstacle skips movement for this frame.
            if (obstacle.moving && !obstacle.dirty) {
                movementProcessor.process(world, obstacle.speed, spine, transform);

                // turn the obstacle around once it leaves the world
                if (spineBoundsChecker.isOutOfWorld(transform, spine)) {
                    // The skeleton flips on every frame it is out of the world, so if it stays out
                    // for two frames the flip toggles back.
                    spine.spineGraphic.skeleton.setFlipX(!spine.spineGraphic.skeleton.getFlipX());
                }
            }
        }
    }
}
