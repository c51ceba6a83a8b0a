/*
 * Groups the jelly feature for wiring: beans() supplies the five helper objects that are injected
 * into one another, and systems() supplies the single per-frame system that drives them.
 */
package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.BaseSystem;
import com.badlogic.gdx.Gdx;
import com.meldelin.superpaczka.gameplay.GameWorld;

import unnamed.BeanProvider;

public class Jellies {

    static {
        GameWorld.calculate(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    public static BeanProvider beans() {
        return () -> {
            return new Object[]{
                    new JellyKindResolver(),
                    new JellyFactory(),
                    new JellyTapProcessor(),
                    new JellyDirtyProcessor(),
                    new JelliesInitializer()
            };
        };
    }

    public static BaseSystem[] systems() {
        return new BaseSystem[]{
                new JelliesSystem()
        };
    }
}
