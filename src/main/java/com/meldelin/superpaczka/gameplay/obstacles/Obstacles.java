/*
 * Registers the obstacle module: one system, and a provider that returns new factory, initializer
 * and tap processor beans on each call.
 */
package com.meldelin.superpaczka.gameplay.obstacles;

import com.artemis.BaseSystem;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.gameplay.GameWorld;

import unnamed.BeanProvider;

public class Obstacles {

    static {
        // Runs once, when the class is first initialized, such as on the first call to systems or
        // beans, and computes GameWorld sizes from the current screen size.
        GameWorld.calculate(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public static BaseSystem[] systems() {
        return new BaseSystem[]{
                new ObstaclesSystem()
        };
    }

    public static BeanProvider beans() {
        return () -> new Object[]{
                new ObstacleFactory(),
                new ObstaclesInitializer(),
                new ObstacleTapProcessor()
        };
    }
}
