/*
 * Collects the game over pieces for world setup: beans returns fresh helper objects for wiring,
 * systems supplies the input handler, and renderSystems supplies the score renderer.
 */
package com.meldelin.superpaczka.gameplay.gameover;

import com.artemis.BaseSystem;

import unnamed.BeanProvider;

public class GameOver {

    public static BeanProvider beans() {
        return () -> new Object[]{
                new GameOverAnimIn(),
                new GameOverInitializer(),
        };
    }

    public static BaseSystem[] systems() {
        return new BaseSystem[]{
                new GameOverInputSystem(),
        };
    }

    public static BaseSystem[] renderSystems() {
        return new BaseSystem[]{
                new GameOverRenderer(),
        };
    }

}
