package com.meldelin.superpaczka.gameplay.hud;

import com.artemis.f;

import unnamed.BeanProvider;

public class HUD {

    /**
     * Helper objects used by the HUD; PauseInitializer is not among them.
     */
    public static BeanProvider beans() {
        return () -> new Object[]{

                new HUDGameOverListener()
                ,new PauseActivator()
                ,new ScoreRenderer()
                ,new GameTimerRenderer()
                ,new HUDInitializer()

        };
    }

    /**
     * Kept apart from systems(); HUDRenderer extends BaseRenderSystem, which PauseActivator leaves
     * enabled during pause.
     */
    public static f[] renderSystems() {
        return new f[]{
                new HUDRenderer()
        };
    }

    public static f[] systems() {
        return new f[]{

                new HUDInputSystem()
                ,new PackshotReloadSystem()

        };
    }

}
