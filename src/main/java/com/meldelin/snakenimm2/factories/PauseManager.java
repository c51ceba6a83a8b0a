/*
 * Builds the pause and difficulty menus as overlay and button entities, and switches processing
 * off for a fixed list of gameplay systems. showPauseMenu is the entry point. It skips all work
 * while any MenuMarker entity exists, then adds a dimming overlay and the buttons for the
 * requested Type, and finally calls resumeSystems. Each button gets a start action that resets the
 * snake for that button, and an end action wrapped in PositionSyncAction that runs the destination
 * task: going to the menu, resetting the level, or setting up a difficulty.
 */
package com.meldelin.snakenimm2.factories;

import com.badlogic.ashley.utils.ImmutableArray;
import com.badlogic.ashley.core.Engine;
import com.badlogic.ashley.core.Entity;
import com.badlogic.ashley.core.EntitySystem;
import com.badlogic.ashley.core.Family;
import com.badlogic.ashley.core.PooledEngine;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.meldelin.snakenimm2.SnakeAssets;
import com.meldelin.snakenimm2.enums.DifficultyLevel;
import com.meldelin.snakenimm2.systems.AnomalySpawnSystem;
import com.meldelin.snakenimm2.systems.CoinCollectSystem;
import com.meldelin.snakenimm2.systems.CoinSpawnSystem;
import com.meldelin.snakenimm2.systems.InputSystem2;
import com.meldelin.snakenimm2.systems.MovementSystem;
import com.meldelin.snakenimm2.systems.WeatherSystem;

import unnamed.BoundsComponent2;
import unnamed.CallbackHolder2;
import unnamed.GoToMenuRunnable;
import unnamed.MenuMarker;
import unnamed.OverlayComponent;
import unnamed.PositionSyncAction;
import unnamed.ResetLevelTask;
import unnamed.SnakeResetTask;
import unnamed.SpriteParams;
import unnamed.DifficultySetupTask;
import unnamed.TextureOffsetComponent;

/**
 * Builds the pause and difficulty-choice menus as engine entities. Every entity added here carries
 * MenuMarker, which is how a menu already on screen is detected.
 */
public class PauseManager {

    // Systems whose processing flag is toggled while a pause menu is shown
    private static Class[] pausableSystems = {InputSystem2.class, MovementSystem.class, CoinCollectSystem.class,
        CoinSpawnSystem.class, AnomalySpawnSystem.class, WeatherSystem.class};

    /**
     * Selects which set of buttons showPauseMenu builds.
     */
    public enum Type {
        GAMEPLAY_PAUSE, DIFFICULTY_LEVEL_CHOSE
    }

    /**
     * Does nothing while any MenuMarker entity exists, so a second call cannot stack another
     * overlay or duplicate the buttons.
     */
    public static void showPauseMenu(PooledEngine engine, Type type) {

        ImmutableArray<Entity> markers = engine.getEntitiesFor(Family.all(MenuMarker.class).get());
        if (markers.size() > 0)
            return;

        // The overlay is added before the buttons of either menu.
        engine.addEntity(createOverlay(engine));

        switch (type) {
            case GAMEPLAY_PAUSE:
                createGameplayPauseMenu(engine);
                break;
            case DIFFICULTY_LEVEL_CHOSE:
                createDifficultyMenu(engine);
                break;
        }

        // resumeSystems sets processing to false on every system in pausableSystems.
        resumeSystems(engine);
    }

    /**
     * Sets processing to true on every system in pausableSystems.
     */
    public static void pauseSystems(Engine engine) {
        for (Class systemCls : pausableSystems) {
            EntitySystem system = engine.getSystem(systemCls);
            system.setProcessing(true);
        }
    }

    /**
     * Button width is 17% of Gdx.graphics.getWidth(), and scale is that width over the sprite's
     * getRegionWidth(). For example, Gdx.graphics.getWidth() = 1000 and getRegionWidth() = 340 give
     * width 170, scale 0.5 and x = 500 - 340*0.5*0.65 = 389.5, left of centre. The paired button
     * mirrors this with a plus.
     */
    private static Entity createEndButton(PooledEngine engine) {
        Entity end = createButtonBase(engine);
        TextureRegion endSprite = SnakeAssets.snakeAtlas.findRegion("btn_end");

        float buttonWidth = Gdx.graphics.getWidth() * 0.17f;
        float scale = buttonWidth / endSprite.getRegionWidth();
        end.getComponent(SpriteParams.class).sprite = endSprite;
        end.getComponent(TextureOffsetComponent.class).position = new Vector2(Gdx.graphics.getWidth()*0.5f - endSprite.getRegionWidth()*scale*0.65f, Gdx.graphics.getHeight()*0.5f);
        end.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        // The start action is given this button entity as its target.
        end.getComponent(CallbackHolder2.class).startActions = new Runnable[]{new SnakeResetTask(engine, end, null)};
        // The end action wraps GoToMenuRunnable in PositionSyncAction, bound to this button.
        end.getComponent(CallbackHolder2.class).endActions = new Runnable[]{new PositionSyncAction(end, new GoToMenuRunnable())};

        return end;
    }

    /**
     * Adds the components every menu button shares, including MenuMarker for the showPauseMenu
     * guard. The entity is not added to the engine here.
     */
    private static Entity createButtonBase(PooledEngine engine) {
        Entity button = engine.createEntity();
        button.add(engine.createComponent(MenuMarker.class));
        button.add(engine.createComponent(SpriteParams.class));
        button.add(engine.createComponent(TextureOffsetComponent.class));
        button.add(engine.createComponent(BoundsComponent2.class));
        button.add(engine.createComponent(CallbackHolder2.class));

        return button;
    }

    private static Entity createHardButton(PooledEngine engine) {
        Entity hard = createButtonBase(engine);
        TextureRegion hardSprite = SnakeAssets.snakeAtlas.findRegion("btn_hard");

        float buttonWidth = Gdx.graphics.getWidth() * 0.17f;
        // Scaled by btn_easy's getRegionWidth(), as the easy button is, so both difficulty buttons share one
        // scale factor.
        float scale = buttonWidth / SnakeAssets.snakeAtlas.findRegion("btn_easy").getRegionWidth();
        hard.getComponent(SpriteParams.class).sprite = hardSprite;
        // Mirrors the easy button to the right of centre and sits higher by 0.5% of its scaled
        // getRegionHeight().
        hard.getComponent(TextureOffsetComponent.class).position = new Vector2(Gdx.graphics.getWidth()*0.5f + hardSprite.getRegionWidth()*scale*0.65f, Gdx.graphics.getHeight()*0.5f + hardSprite.getRegionHeight()*scale*0.005f);
        hard.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        // Same start action as the other buttons, targeting the hard button.
        hard.getComponent(CallbackHolder2.class).startActions = new Runnable[]{new SnakeResetTask(engine, hard, null)};
        // Ends by setting up the HARD difficulty level, through PositionSyncAction.
        hard.getComponent(CallbackHolder2.class).endActions = new Runnable[]{new PositionSyncAction(hard, new DifficultySetupTask(engine, DifficultyLevel.HARD))};

        return hard;
    }

    /**
     * The hard button is built before the title, because the title copies its scale and reads its
     * position. The title is added to the engine ahead of both buttons.
     */
    private static void createDifficultyMenu(PooledEngine engine) {
        Entity easy = createEasyButton(engine);
        Entity hard = createHardButton(engine);

        engine.addEntity(createDifficultyTitle(engine, hard.getComponent(TextureOffsetComponent.class)));
        engine.addEntity(easy);
        engine.addEntity(hard);
    }

    /**
     * The end button sits left of centre and the back button right of centre, so one pause menu
     * adds two buttons after the overlay.
     */
    private static void createGameplayPauseMenu(PooledEngine engine) {
        Entity end = createEndButton(engine);
        Entity back = createBackButton(engine);
        engine.addEntity(end);
        engine.addEntity(back);
    }

    /**
     * Shortcut that opens the gameplay pause menu.
     */
    public static void showPause(PooledEngine engine) {
        showPauseMenu(engine, Type.GAMEPLAY_PAUSE);
    }

    private static Entity createOverlay(PooledEngine engine) {
        Entity e = engine.createEntity();

        e.add(engine.createComponent(OverlayComponent.class));
        e.add(engine.createComponent(MenuMarker.class));
        // Copies Color.BLACK before changing the alpha, so the shared constant stays unchanged.
        // The overlay covers the whole screen at 45% opacity.
        Color color = new Color(Color.BLACK);
        color.a = 0.45f;
        e.getComponent(OverlayComponent.class).area = new Rectangle(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        e.getComponent(OverlayComponent.class).color = color;

        return e;
    }

    private static Entity createEasyButton(PooledEngine engine) {
        Entity easy = createButtonBase(engine);
        TextureRegion easySprite = SnakeAssets.snakeAtlas.findRegion("btn_easy");

        float buttonWidth = Gdx.graphics.getWidth() * 0.17f;
        // Uses its own region width, giving a scaled width of 17% of the screen. The button sits
        // left of centre by 0.65 of that scaled width.
        float scale = buttonWidth / easySprite.getRegionWidth();
        easy.getComponent(SpriteParams.class).sprite = easySprite;
        easy.getComponent(TextureOffsetComponent.class).position = new Vector2(Gdx.graphics.getWidth()*0.5f - easySprite.getRegionWidth()*scale*0.65f, Gdx.graphics.getHeight()*0.5f);
        easy.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        easy.getComponent(CallbackHolder2.class).startActions = new Runnable[]{new SnakeResetTask(engine, easy, null)};
        // Ends by setting up the EASY difficulty level, through PositionSyncAction.
        easy.getComponent(CallbackHolder2.class).endActions = new Runnable[]{new PositionSyncAction(easy, new DifficultySetupTask(engine, DifficultyLevel.EASY))};

        return easy;
    }

    /**
     * Sets processing to false on every system in pausableSystems.
     */
    public static void resumeSystems(Engine engine) {
        for (Class systemCls : pausableSystems) {
            EntitySystem system = engine.getSystem(systemCls);
            system.setProcessing(false);
        }
    }

    private static Entity createBackButton(PooledEngine engine) {
        Entity back = createButtonBase(engine);
        TextureRegion backSprite = SnakeAssets.snakeAtlas.findRegion("btn_back");

        float buttonWidth = Gdx.graphics.getWidth() * 0.17f;
        // Scaled by btn_end's getRegionWidth(), so the back button uses the same scale as the end button.
        float scale = buttonWidth / SnakeAssets.snakeAtlas.findRegion("btn_end").getRegionWidth();
        back.getComponent(SpriteParams.class).sprite = backSprite;
        back.getComponent(TextureOffsetComponent.class).position = new Vector2(Gdx.graphics.getWidth()*0.5f + backSprite.getRegionWidth()*scale*0.65f, Gdx.graphics.getHeight()*0.5f + backSprite.getRegionHeight()*scale*0.005f);
        back.getComponent(TextureOffsetComponent.class).scale = new Vector2(scale, scale);
        back.getComponent(CallbackHolder2.class).startActions = new Runnable[]{new SnakeResetTask(engine, back, null)};
        // The end action runs ResetLevelTask, through PositionSyncAction.
        back.getComponent(CallbackHolder2.class).endActions = new Runnable[]{new PositionSyncAction(back, new ResetLevelTask(engine))};

        return back;
    }

    /**
     * Has the same components as a button except CallbackHolder2. It still carries
     * MenuMarker, so it counts toward the showPauseMenu guard.
     */
    private static Entity createDifficultyTitle(PooledEngine engine, TextureOffsetComponent buttonOffsetCompoennt) {
        Entity title = engine.createEntity();
        title.add(engine.createComponent(MenuMarker.class));
        title.add(engine.createComponent(SpriteParams.class));
        title.add(engine.createComponent(TextureOffsetComponent.class));
        title.add(engine.createComponent(BoundsComponent2.class));

        TextureRegion titleSprite = SnakeAssets.snakeAtlas.findRegion("txt_wybierz_poziom_gry");
        // The title takes its size from the hard button's vertical scale.
        float scale = buttonOffsetCompoennt.scale.y;

        // Copies the button's scale vector, so the title does not share the button's Vector2.
        title.getComponent(TextureOffsetComponent.class).scale = new Vector2(buttonOffsetCompoennt.scale);
        title.getComponent(SpriteParams.class).sprite = titleSprite;
        // Sits above the hard button. For example, button y 300, btn_hard getRegionHeight() 100,
        // title getRegionHeight() 80 and scale 0.5 give 300 + 25 + 40 = 365.
        title.getComponent(TextureOffsetComponent.class).position = new Vector2(Gdx.graphics.getWidth()*0.5f, buttonOffsetCompoennt.position.y + SnakeAssets.snakeAtlas.findRegion("btn_hard").getRegionHeight()*scale*0.5f +
                titleSprite.getRegionHeight()*scale);

        return title;
    }
}
