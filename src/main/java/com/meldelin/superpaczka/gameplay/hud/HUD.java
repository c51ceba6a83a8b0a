/*
 * Assembles the HUD module's parts. beans() returns a provider whose lambda builds five fresh
 * helper objects each time it is invoked, renderSystems() supplies the HUDRenderer, and systems()
 * supplies the input and packshot-reload systems. Every call constructs new instances rather than
 * returning shared ones.
 */
package com.meldelin.superpaczka.gameplay.hud;

import com.artemis.BaseSystem;

import unnamed.BeanProvider;

public class HUD {

    public static BeanProvider beans() {
        return () -> new Object[]{

                new HUDGameOverListener()
                ,new PauseActivator()
                ,new ScoreRenderer()
                ,new GameTimerRenderer()
                ,new HUDInitializer()

        };
    }

    public static BaseSystem[] renderSystems() {
        return new BaseSystem[]{
                new HUDRenderer()
        };
    }

    public static BaseSystem[] systems() {
        return new BaseSystem[]{

                new HUDInputSystem()
                ,new PackshotReloadSystem()

        };
    }

}
