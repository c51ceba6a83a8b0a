package com.meldelin.superpaczka.gameplay.jellies;

import com.artemis.f;
import com.badlogic.gdx.d;
import com.meldelin.superpaczka.gameplay.GameWorld;

import unnamed.BeanProvider;

public class Jellies {

    static {
        // Runs once, when the class is first loaded, before beans() or systems() can be used.
        GameWorld.calculate(d.b.c(), d.b.a());
    }

    public static BeanProvider beans() {
        // Each call of the provider builds a new set of the five jelly objects.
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

    public static f[] systems() {
        return new f[]{
                new JelliesSystem()
        };
    }
}
