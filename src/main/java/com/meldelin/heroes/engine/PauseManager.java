/*
 * Pauses gameplay in an Ashley PooledEngine by adding a dimming overlay and, for GAMEPLAY_PAUSE,
 * end and play buttons, then switching off a fixed list of systems. Every entity it adds carries
 * Spawnable, which doubles as the paused marker: pause returns early while any Spawnable entity
 * exists. The play button's ResumeAction undoes this by re-enabling the systems and removing all
 * Spawnable entities. The end button's callback is a RestartLevelTask instead.
 */
package com.meldelin.heroes.engine;

import unnamed.PositionComponent;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.heroes.HeroesAssets;
import com.meldelin.heroes.components.Spawnable;
import com.meldelin.heroes.components.Sprite;

import unnamed.AbstractRenderer;
import unnamed.ActionCallbackComponent;
import unnamed.AnimationUpdateSystem;
import unnamed.BoundsComponent3;
import unnamed.BonusSystem;
import unnamed.CameraFollowSystem;
import unnamed.CrashSystemB;
import unnamed.EngineHelper;
import unnamed.EngineTask;
import unnamed.GameRenderSystem;
import unnamed.HeroBonusSystem;
import unnamed.MotionSystem;
import unnamed.MovementSystem;
import unnamed.RestartLevelTask;
import unnamed.SpriteComponent3;

public class PauseManager {
    /**
     * These systems are stopped on pause and restarted on resume. Each must be registered in the
     * engine, because the result of getSystem is used without a null check.
     */
    private static Class[] pauseSystemClasses = {HeroBonusSystem.class, MovementSystem.class, CameraFollowSystem.class, AnimationUpdateSystem.class, BonusSystem.class, MotionSystem.class, CrashSystemB.class};


    public static void pause(PooledEngine engine, Type type) {
        // Any Spawnable entity counts as an active pause, so a second call adds no second overlay
        // or button pair and leaves the systems as they are.
        if (engine.getEntitiesFor(Family.all(Spawnable.class).get()).size() > 0) return; //already paused

        engine.addEntity(createOverlayEntity(engine));

        switch (type) {
            case GAMEPLAY_PAUSE:
                addPauseMenu(engine);
                break;
        }

        disablePauseSystems(engine);
    }

    public static void enablePauseSystems(Engine engine) {
        for (Class systemClass : pauseSystemClasses) {
            engine.getSystem(systemClass).setProcessing(true);
        }
    }

    /**
     * Builds a blank button with the components both pause buttons share. Callers fill in the
     * sprite, position and callback, while BoundsComponent3 is left as created.
     */
    private static Entity createButtonEntity(PooledEngine engine) {
        Entity button = engine.createEntity();
        button.add(engine.createComponent(Spawnable.class));
        button.add(engine.createComponent(SpriteComponent3.class));
        button.add(engine.createComponent(PositionComponent.class));
        button.add(engine.createComponent(BoundsComponent3.class));
        button.add(engine.createComponent(ActionCallbackComponent.class));

        return button;
    }

    private static void addPauseMenu(PooledEngine engine) {
        Entity endButton = createEndButtonEntity(engine);
        Entity playButton = createPlayButtonEntity(engine);

        engine.addEntity(endButton);
        engine.addEntity(playButton);
    }

    public static void pauseGameplay(PooledEngine engine) {
        pause(engine, Type.GAMEPLAY_PAUSE);
    }

    /**
     * Covers the whole screen, in pixels from Gdx.graphics, with black at alpha 0.45. Color.BLACK
     * is copied first so the shared constant keeps its alpha of 1.
     */
    private static Entity createOverlayEntity(PooledEngine engine) {
        Entity overlay = engine.createEntity();
        overlay.add(engine.createComponent(Sprite.class));
        overlay.add(engine.createComponent(Spawnable.class));

        Color black = Color.BLACK.cpy();
        black.a = 0.45f;

        overlay.getComponent(Sprite.class).area = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        overlay.getComponent(Sprite.class).tint = black;

        return overlay;
    }

    private static Entity createEndButtonEntity(PooledEngine engine) {
        Entity btn = createButtonEntity(engine);

        TextureRegion tex = HeroesAssets.gameAtlas.findRegion("btn_end");

        btn.getComponent(SpriteComponent3.class).sprite = tex;
        // Placed left of half the viewport's x by 0.65 of tex.getRegionWidth() in world units. The
        // play button mirrors this to the right.
        btn.getComponent(PositionComponent.class).position = new Vector2(
                AbstractRenderer.viewport.x * 0.5f - tex.getRegionWidth() * AbstractRenderer.unitScale * 0.65f,
                AbstractRenderer.viewport.y * 0.5f);

        // Unlike the play button, end does not resume; its callback is a RestartLevelTask
        // constructed with true.
        btn.getComponent(ActionCallbackComponent.class).callback = new RestartLevelTask(true);

        return btn;
    }

    /**
     * Sets processing to false on each listed system; enablePauseSystems is the exact reverse over
     * the same array.
     */
    public static void disablePauseSystems(Engine engine) {
        for (Class systemClass : pauseSystemClasses) {
            engine.getSystem(systemClass).setProcessing(false);
        }
    }

    private static Entity createPlayButtonEntity(PooledEngine engine) {
        Entity btn = createButtonEntity(engine);

        TextureRegion tex = HeroesAssets.gameAtlas.findRegion("btn_play");

        btn.getComponent(SpriteComponent3.class).sprite = tex;
        // Mirrors the end button to the right, and sits 0.095 of tex.getRegionHeight() in world
        // units below half the viewport's y.
        btn.getComponent(PositionComponent.class).position = new Vector2(
                AbstractRenderer.viewport.x * 0.5f + tex.getRegionWidth() * AbstractRenderer.unitScale * 0.65f,
                AbstractRenderer.viewport.y * 0.5f - tex.getRegionHeight() * 0.095f * AbstractRenderer.unitScale);

        // ResumeAction is given the engine so it can reach the systems and the pause entities.
        btn.getComponent(ActionCallbackComponent.class).callback = new ResumeAction(engine);

        return btn;
    }

    public enum Type {
        GAMEPLAY_PAUSE
    }

    /**
     * Undoes pause: it plays the click, re-enables every system in pauseSystemClasses, and removes
     * all Spawnable entities, which include the overlay and both buttons. It then clears the
     * render system's pause-overlay flag. Removing the Spawnable entities is what lets the next
     * pause call proceed.
     */
    private static class ResumeAction extends EngineTask {
        public ResumeAction(Engine engine) {
            super(engine);
        }

        @Override
        public void run() {
            HeroesAssets.SoundEffects.clickSound.play();
            PauseManager.enablePauseSystems(engine);
            EngineHelper.removeAll(engine, Family.all(Spawnable.class).get());
            engine.getSystem(GameRenderSystem.class).setShowPauseOverlay(false);
        }
    }
}
