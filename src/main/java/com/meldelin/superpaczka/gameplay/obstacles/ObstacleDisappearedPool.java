/*
 * Lazily created single pool of ObstacleDisappear listeners. The three-argument obtain takes a
 * free or new listener and fills in the spine, transform and placer it needs.
 */
package com.meldelin.superpaczka.gameplay.obstacles;

import com.badlogic.gdx.utils.Pool;
import com.meldelin.superpaczka.common.components.Spine;
import com.meldelin.superpaczka.gameplay.engine.FlyingCharacterPlacer;

import pl.mk5.gdx.arranger.runtime.Transform;

class ObstacleDisappearedPool extends Pool<ObstacleDisappear> {

    private static ObstacleDisappearedPool instance;

    private ObstacleDisappearedPool() {
        // Initial capacity 3, with at most 3 free listeners retained. Further freed ones are
        // discarded.
        super(3, 3);
    }

    static ObstacleDisappearedPool instance() {
        // Created on the first call; later calls return the same pool.
        if (instance == null) {
            instance = new ObstacleDisappearedPool();
        }

        return instance;
    }

    ObstacleDisappear obtain(final Spine spine, final Transform transform,
                             final FlyingCharacterPlacer flyingCharacterPlacer) {
        // A reused listener keeps nothing from before, because reset cleared it, so all three
        // setters must run each time.
        final ObstacleDisappear animationListener = obtain();
        animationListener.setSpine(spine);
        animationListener.setTransform(transform);
        animationListener.setFlyingCharacterPlacer(flyingCharacterPlacer);

        return animationListener;
    }

    @Override
    protected ObstacleDisappear newObject() {
        return new ObstacleDisappear();
    }
}
