/*
 * At init, creates three obstacle entities through the injected factory and discards the returned
 * ids.
 */
package com.meldelin.superpaczka.gameplay.obstacles;

import com.artemis.annotations.Wire;

import unnamed.Initializable;

class ObstaclesInitializer implements Initializable {

    @Wire
    private ObstacleFactory obstacleFactory;

    @Override
    public void init() {
        // Each call creates a dragonfly that starts off screen.
        for (int i = 0; i < 3; ++i) {
            obstacleFactory.factory();
        }
    }
}
